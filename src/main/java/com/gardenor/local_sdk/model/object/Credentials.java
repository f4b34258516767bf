/*
 * Holds login details and can be created in three ways: from a username and password, from an
 * email, password and site id, or from stored credentials whose password is decrypted with a
 * supplied key. Gson serializes the fields under the keys shown, so the password goes out under
 * "password". The Parcel form carries all four fields in the order username, email, password, site
 * id.
 */
package com.gardenor.local_sdk.model.object;

import android.os.Parcel;
import android.os.Parcelable;

import com.bratadex.model.StorableCredentials;
import com.bratadex.model.interfaces.ICredentials;
import com.bratadex.utils.Encryptor;
import com.google.gson.annotations.SerializedName;

public class Credentials implements ICredentials {
    @SerializedName("username")
    private String username;
    @SerializedName("email")
    private String email;
    @SerializedName("password")
    private String decryptedPassword;
    @SerializedName("site_id")
    private int siteId;

    /**
     * Leaves email null and siteId at 0.
     */
    public Credentials(String username, String decryptedPassword) {
        this.username = username;
        this.decryptedPassword = decryptedPassword;
    }

    public Credentials(String email, String decryptedPassword, int siteId) {
        this.email = email;
        this.decryptedPassword = decryptedPassword;
        this.siteId = siteId;
    }

    public Credentials(StorableCredentials credentials, byte[] key) {
        this.email = credentials.getEmail();
        // The password is decrypted here with Encryptor.decryptUTF8 and the supplied key, and only
        // the decrypted text is kept; username stays null.
        this.decryptedPassword = Encryptor.decryptUTF8(key, credentials.getEncryptedPassword());
        this.siteId = credentials.getSiteId();
    }

    @Override
    public String getDecryptedPassword() {
        return decryptedPassword;
    }

    @Override
    public String getEmail() {
        return email;
    }

    @Override
    public String getUsername() {
        return username;
    }

    @Override
    public int getSiteId() {
        return siteId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads these four values in this same order.
        dest.writeString(this.username);
        dest.writeString(this.email);
        dest.writeString(this.decryptedPassword);
        dest.writeInt(this.siteId);
    }

    protected Credentials(Parcel in) {
        this.username = in.readString();
        this.email = in.readString();
        this.decryptedPassword = in.readString();
        this.siteId = in.readInt();
    }

    public static final Parcelable.Creator<Credentials> CREATOR = new Parcelable.Creator<Credentials>() {
        @Override
        public Credentials createFromParcel(Parcel source) {
            return new Credentials(source);
        }

        @Override
        public Credentials[] newArray(int size) {
            return new Credentials[size];
        }
    };
}

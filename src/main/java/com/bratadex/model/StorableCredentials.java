/*
 * Persistable credentials holding an email, a site id and a password kept only as encrypted bytes,
 * with Gson field names fixed by annotations. One constructor takes bytes that are already
 * encrypted; the other encrypts a credentials object's decrypted password with a given key.
 */
package com.bratadex.model;

import com.bratadex.model.interfaces.ICredentials;
import com.bratadex.utils.Encryptor;
import com.google.gson.annotations.SerializedName;

public class StorableCredentials implements IStorableCredentials {

    /**
     * The serialized names are the JSON keys of stored data, so changing them stops earlier saved
     * credentials from mapping back onto these fields.
     */
    @SerializedName("email")
    private String email;

    @SerializedName("site_id")
    private int siteId;

    @SerializedName("encryptedPassword")
    private byte[] encryptedPassword;

    public StorableCredentials(String email, byte[] encryptedPassword, int siteId) {
        this.email = email;
        this.siteId = siteId;
        this.encryptedPassword = encryptedPassword;
    }

    public StorableCredentials(ICredentials credentials, byte[] encryptionKey) {
        this.email = credentials.getEmail();
        this.siteId = credentials.getSiteId();
        // Only the output of Encryptor.encryptUTF8 over the decrypted password is kept; no field
        // ever holds the plain password.
        this.encryptedPassword = Encryptor.encryptUTF8(encryptionKey, credentials.getDecryptedPassword());
    }

    @Override
    public String getEmail() {
        return email;
    }

    @Override
    public byte[] getEncryptedPassword() {
        return encryptedPassword;
    }

    @Override
    public int getSiteId() {
        return siteId;
    }
}

/*
 * Holds two wallet pass URLs, one per provider, which Gson reads from the "google" and "samsung"
 * keys. ITicketWalletUrls getters expose them. The Parcel constructor reads them in the order
 * writeToParcel writes them, google first. CREATOR is how a nested instance is rebuilt, as Ticket
 * does.
 */
package com.gardenor.local_sdk.model.object;

import android.os.Parcel;
import android.os.Parcelable;

import com.bratadex.model.interfaces.ITicketWalletUrls;
import com.google.gson.annotations.SerializedName;

public class TicketWalletUrls implements ITicketWalletUrls {

    @SerializedName("google")
    private String mGoogle;
    @SerializedName("samsung")
    private String mSamsung;

    @Override
    public String getGoogleUrl() {
        return mGoogle;
    }

    @Override
    public String getSamsungUrl() {
        return mSamsung;
    }

    protected TicketWalletUrls(Parcel in) {
        mGoogle = in.readString();
        mSamsung = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mGoogle);
        dest.writeString(mSamsung);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Ticket's readParcelable call finds this creator through TicketWalletUrls' class loader.
     */
    public static final Parcelable.Creator<TicketWalletUrls> CREATOR = new Parcelable.Creator<TicketWalletUrls>() {
        @Override
        public TicketWalletUrls createFromParcel(Parcel in) {
            return new TicketWalletUrls(in);
        }

        @Override
        public TicketWalletUrls[] newArray(int size) {
            return new TicketWalletUrls[size];
        }
    };
}

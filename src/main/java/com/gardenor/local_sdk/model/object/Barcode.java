/*
 * Read-only barcode description made of title, format, message and alternative text, mapped from
 * JSON. The only constructor restores it from a Parcel, so instances otherwise come from Gson.
 * writeToParcel and the Parcel constructor must keep the same four-string order.
 */
package com.gardenor.local_sdk.model.object;

import android.os.Parcel;
import android.os.Parcelable;

import com.bratadex.model.interfaces.IBarcode;
import com.google.gson.annotations.SerializedName;

public class Barcode implements IBarcode{

    @SerializedName("title")
    private String mTitle;
    @SerializedName("format")
    private String mFormat;
    @SerializedName("message")
    private String mMessage;
    @SerializedName("altText")
    private String mAltText;

    @Override
    public String getTitle() {
        return mTitle;
    }

    @Override
    public String getFormat() {
        return mFormat;
    }

    @Override
    public String getMessage() {
        return mMessage;
    }

    @Override
    public String getAltText() {
        return mAltText;
    }

    protected Barcode(Parcel in) {
        this.mTitle = in.readString();
        this.mFormat = in.readString();
        this.mMessage = in.readString();
        this.mAltText = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mTitle);
        dest.writeString(this.mFormat);
        dest.writeString(this.mMessage);
        dest.writeString(this.mAltText);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<Barcode> CREATOR = new Parcelable.Creator<Barcode>() {
        @Override
        public Barcode createFromParcel(Parcel in) {
            return new Barcode(in);
        }

        @Override
        public Barcode[] newArray(int size) {
            return new Barcode[size];
        }
    };
}

/*
 * Holds an amenity's display label and pictogram URL. It is filled from JSON or from the
 * constructor and parcelled as two strings, label first and then picto. Both the Parcel
 * constructor and writeToParcel depend on that order.
 */
package com.gardenor.local_sdk.model.object;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class AmenityAttributes implements Parcelable {
    @SerializedName("label")
    private String mLabel;

    @SerializedName("picto")
    private String mPicto;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mLabel);
        dest.writeString(this.mPicto);
    }

    protected AmenityAttributes(Parcel in) {
        this.mLabel = in.readString();
        this.mPicto = in.readString();
    }

    public static final Parcelable.Creator<AmenityAttributes> CREATOR = new Parcelable.Creator<AmenityAttributes>() {
        @Override
        public AmenityAttributes createFromParcel(Parcel source) {
            return new AmenityAttributes(source);
        }

        @Override
        public AmenityAttributes[] newArray(int size) {
            return new AmenityAttributes[size];
        }
    };

    public AmenityAttributes(String label, String picto) {
        this.mLabel = label;
        this.mPicto = picto;
    }

    public String getLabel() {
        return mLabel;
    }

    public String getPicto() {
        return mPicto;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}

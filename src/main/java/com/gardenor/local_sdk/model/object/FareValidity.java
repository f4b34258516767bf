/*
 * Wraps a single string taken from the "$" key of a JSON object, kept as one element of a fare's
 * validity list, and parcels that string alone.
 */
package com.gardenor.local_sdk.model.object;

import android.os.Parcel;
import android.os.Parcelable;

import com.bratadex.model.interfaces.IFareValidity;
import com.google.gson.annotations.SerializedName;

public class FareValidity implements Parcelable, IFareValidity {

    @SerializedName("$")
    private String value;

    public String getValue() {
        return value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.value);
    }

    public FareValidity(Parcel in) {
        this.value = in.readString();
    }

    /**
     * Fare's createTypedArrayList uses this creator to rebuild each list element from the Parcel.
     */
    public static final Creator<FareValidity> CREATOR = new Creator<FareValidity>() {
        @Override
        public FareValidity createFromParcel(Parcel source) {
            return new FareValidity(source);
        }

        @Override
        public FareValidity[] newArray(int size) {
            return new FareValidity[size];
        }
    };
}

/*
 * Pairs an integer code with a text value taken from the JSON keys "code" and "$", and parcels
 * both.
 */
package com.gardenor.local_sdk.model.object;

import android.os.Parcel;
import android.os.Parcelable;

import com.bratadex.model.interfaces.IMinimalEntity;
import com.google.gson.annotations.SerializedName;

public class MinimalEntity implements Parcelable, IMinimalEntity {

    @SerializedName("code")
    private int code;
    @SerializedName("$")
    private String value;

    public int getCode() {
        return code;
    }

    public String getValue() {
        return value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The int is written before the string, and the Parcel constructor reads them back in that
        // same order.
        dest.writeInt(this.code);
        dest.writeString(this.value);
    }

    public MinimalEntity(Parcel in) {
        this.code = in.readInt();
        this.value = in.readString();
    }

    public static final Creator<MinimalEntity> CREATOR = new Creator<MinimalEntity>() {
        @Override
        public MinimalEntity createFromParcel(Parcel source) {
            return new MinimalEntity(source);
        }

        @Override
        public MinimalEntity[] newArray(int size) {
            return new MinimalEntity[size];
        }
    };
}

/*
 * Holds a theater's display name and code, either filled by Gson from JSON or copied from another
 * theater. Both values pass through a Parcel, name first and code second.
 */
package com.gardenor.local_sdk.model.object;

import android.os.Parcel;
import android.os.Parcelable;

import com.bratadex.model.interfaces.ILiteTheater;
import com.google.gson.annotations.SerializedName;

public class CCGTheater implements Parcelable, ILiteTheater {
    @SerializedName("fullname")
    private String name;
    @SerializedName("allocineCineId")
    private String code;

    /**
     * Copies name and code through the interface getters, so any ILiteTheater implementation can
     * be turned into this Parcelable class.
     */
    public CCGTheater(ILiteTheater other) {
        this.name = other.getName();
        this.code = other.getCode();
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getCode() {
        return code;
    }

    @Override
    public String getSecondaryCode() {
        // There is no separate secondary code; it always equals getCode().
        return getCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor: name, then code.
        dest.writeString(this.name);
        dest.writeString(this.code);
    }

    private CCGTheater(Parcel in) {
        this.name = in.readString();
        this.code = in.readString();
    }

    public static final Parcelable.Creator<CCGTheater> CREATOR = new Parcelable.Creator<CCGTheater>() {
        @Override
        public CCGTheater createFromParcel(Parcel source) {
            return new CCGTheater(source);
        }

        @Override
        public CCGTheater[] newArray(int size) {
            return new CCGTheater[size];
        }
    };

    public CCGTheater(CCGTheater other) {
        this.name = other.name;
        this.code = other.code;
    }
}

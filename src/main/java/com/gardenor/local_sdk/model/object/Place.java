/*
 * Gson fills the single name field from the "name" key. Parcelling writes that one string, and the
 * protected constructor reads it back through CREATOR.
 */
package com.gardenor.local_sdk.model.object;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Where an express showtime takes place, kept with it when it is parcelled.
 */
public class Place implements Parcelable {

    @SerializedName("name")
    private String name;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only name is written, and the Parcel constructor reads it back as the only value.
        dest.writeString(this.name);
    }

    protected Place(Parcel in) {
        this.name = in.readString();
    }

    public static final Parcelable.Creator<Place> CREATOR = new Parcelable.Creator<Place>() {
        @Override
        public Place createFromParcel(Parcel source) {
            return new Place(source);
        }

        @Override
        public Place[] newArray(int size) {
            return new Place[size];
        }
    };
}

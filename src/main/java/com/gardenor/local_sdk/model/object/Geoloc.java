/*
 * Holds a latitude and longitude pair that Gson fills from the "latitude" and "longitude" keys,
 * and moves it across Parcels as two floats.
 */
package com.gardenor.local_sdk.model.object;

import android.os.Parcel;
import android.os.Parcelable;

import com.bratadex.model.interfaces.IGeoloc;
import com.google.gson.annotations.SerializedName;

public class Geoloc implements Parcelable, IGeoloc {

    @SerializedName("latitude")
    private float latitude;
    @SerializedName("longitude")
    private float longitude;

    public float getLatitude() {
        return latitude;
    }

    public float getLongitude() {
        return longitude;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Latitude must be written before longitude because the Parcel constructor reads them back
        // in that order. Swapping only one side would exchange the two coordinates.
        dest.writeFloat(this.latitude);
        dest.writeFloat(this.longitude);
    }

    public Geoloc(Parcel in) {
        this.latitude = in.readFloat();
        this.longitude = in.readFloat();
    }

    public static final Creator<Geoloc> CREATOR = new Creator<Geoloc>() {
        @Override
        public Geoloc createFromParcel(Parcel source) {
            return new Geoloc(source);
        }

        @Override
        public Geoloc[] newArray(int size) {
            return new Geoloc[size];
        }
    };
}

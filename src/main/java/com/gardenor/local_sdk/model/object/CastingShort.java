/*
 * Carries a film's directors and actors as two plain strings taken from JSON, with Parcel support
 * so the object can be passed between Android components.
 */
package com.gardenor.local_sdk.model.object;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class CastingShort implements Parcelable {
    /**
     * Both fields hold whatever single string the JSON provides; the string is not split into
     * separate names here.
     */
    @SerializedName("directors")
    private String directors;
    @SerializedName("actors")
    private String actors;

    public String getActors() {
        return actors;
    }

    public String getDirectors() {
        return directors;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Directors are written first and actors second; the Parcel constructor reads them back in
        // that order.
        dest.writeString(this.directors);
        dest.writeString(this.actors);
    }

    public CastingShort(Parcel in) {
        this.directors = in.readString();
        this.actors = in.readString();
    }

    public static final Parcelable.Creator<CastingShort> CREATOR = new Parcelable.Creator<CastingShort>() {
        public CastingShort createFromParcel(Parcel source) {
            return new CastingShort(source);
        }

        public CastingShort[] newArray(int size) {
            return new CastingShort[size];
        }
    };
}

/*
 * Gson fills the two ratings as doubles from their JSON keys. Parcelling writes userRating and
 * then pressRating, and the protected constructor reads them back in that order through CREATOR.
 */
package com.gardenor.local_sdk.model.object;

import android.os.Parcel;
import android.os.Parcelable;

import com.bratadex.model.interfaces.IStatistics;
import com.google.gson.annotations.SerializedName;

/**
 * A movie's ratings from its users and from the press; 0 when there is none.
 */
public class Statistics implements IStatistics {

    @SerializedName("userRating")
    private double userRating;
    @SerializedName("pressRating")
    private double pressRating;

    @Override
    public double getUserRating() {
        return userRating;
    }

    @Override
    public double getPressRating() {
        return pressRating;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Both ratings are written as doubles, user first and press second. The Parcel constructor
        // must read them in this same order, or the two values are swapped.
        dest.writeDouble(this.userRating);
        dest.writeDouble(this.pressRating);
    }

    protected Statistics(Parcel in) {
        this.userRating = in.readDouble();
        this.pressRating = in.readDouble();
    }

    public static final Parcelable.Creator<Statistics> CREATOR = new Parcelable.Creator<Statistics>() {
        @Override
        public Statistics createFromParcel(Parcel source) {
            return new Statistics(source);
        }

        @Override
        public Statistics[] newArray(int size) {
            return new Statistics[size];
        }
    };
}

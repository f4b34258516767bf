/*
 * Parcelable wrapper for a single ACMovie that Gson reads from the "movie" key.
 */
package com.gardenor.local_sdk.model.object;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class OnShow implements Parcelable {

    @SerializedName("movie")
    private ACMovie movie;

    public OnShow(Parcel in) {
        // Read with ACMovie's class loader to match the writeParcelable call in writeToParcel; a
        // null movie comes back as null.
        this.movie = in.readParcelable(ACMovie.class.getClassLoader());
    }

    public ACMovie getMovie() {
        return movie;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.movie, 0);
    }

    public static final Parcelable.Creator<OnShow> CREATOR = new Parcelable.Creator<OnShow>() {
        @Override
        public OnShow createFromParcel(Parcel source) {
            return new OnShow(source);
        }

        @Override
        public OnShow[] newArray(int size) {
            return new OnShow[size];
        }
    };
}

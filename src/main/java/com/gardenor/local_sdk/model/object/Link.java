/*
 * Gson fills the single href field from the "href" key. Parcelling writes that one string, and the
 * protected constructor reads it back through CREATOR.
 */
package com.gardenor.local_sdk.model.object;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A web link of a theater, kept with the theater when it is parcelled.
 */
public class Link implements Parcelable {

    @SerializedName("href")
    private String href;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only href is written, and the Parcel constructor reads it back as the only value.
        dest.writeString(this.href);
    }

    protected Link(Parcel in) {
        this.href = in.readString();
    }

    public static final Parcelable.Creator<Link> CREATOR = new Parcelable.Creator<Link>() {
        @Override
        public Link createFromParcel(Parcel source) {
            return new Link(source);
        }

        @Override
        public Link[] newArray(int size) {
            return new Link[size];
        }
    };
}

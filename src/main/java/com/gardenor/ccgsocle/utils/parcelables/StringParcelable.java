/*
 * Carries one string through a Parcel so it can travel with the other listing items; the Parcel
 * constructor reads back exactly what writeToParcel wrote, so the two must stay in step.
 */
package com.gardenor.ccgsocle.utils.parcelables;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A text put among a listing's items, such as a section title.
 */
public class StringParcelable implements Parcelable {

    private final String mString;

    public StringParcelable(String string) {
        mString = string;
    }

    protected StringParcelable(Parcel in) {
        // Reads the single string written by writeToParcel; a null written there comes back as
        // null.
        mString = in.readString();
    }

    public String getString() {
        return mString;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mString);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<StringParcelable> CREATOR = new Creator<StringParcelable>() {
        @Override
        public StringParcelable createFromParcel(Parcel in) {
            return new StringParcelable(in);
        }

        @Override
        public StringParcelable[] newArray(int size) {
            return new StringParcelable[size];
        }
    };
}

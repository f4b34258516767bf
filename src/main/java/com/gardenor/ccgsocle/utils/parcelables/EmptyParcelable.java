package com.gardenor.ccgsocle.utils.parcelables;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The one item of a listing that has nothing to show; it is bound to the listing's empty cell.
 */
public class EmptyParcelable implements Parcelable {

    public EmptyParcelable() {
    }

    /**
     * There is no state, so nothing is read, which matches writeToParcel writing nothing.
     */
    protected EmptyParcelable(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        // 0 because the parcel carries no file descriptor.
        return 0;
    }

    /**
     * Android requires a static field named CREATOR to rebuild the object from a parcel.
     */
    public static final Creator<EmptyParcelable> CREATOR = new Creator<EmptyParcelable>() {
        @Override
        public EmptyParcelable createFromParcel(Parcel in) {
            return new EmptyParcelable(in);
        }

        @Override
        public EmptyParcelable[] newArray(int size) {
            return new EmptyParcelable[size];
        }
    };
}

/*
 * Gson fills id and name from their JSON keys. Parcelling writes the int id first and then the
 * name string, and the protected constructor reads them back in that order through CREATOR.
 */
package com.gardenor.local_sdk.model.object;

import android.os.Parcel;
import android.os.Parcelable;

import com.bratadex.model.interfaces.ISite;
import com.google.gson.annotations.SerializedName;

/**
 * The theater site an event or a user account belongs to.
 */
public class Site implements ISite {

    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;

    @Override
    public int getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The id goes first as an int and then the name, matching the read order in the Parcel
        // constructor. If only one side is reordered, the id is read from the wrong bytes.
        dest.writeInt(this.id);
        dest.writeString(this.name);
    }

    protected Site(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
    }

    public static final Parcelable.Creator<Site> CREATOR = new Parcelable.Creator<Site>() {
        @Override
        public Site createFromParcel(Parcel source) {
            return new Site(source);
        }

        @Override
        public Site[] newArray(int size) {
            return new Site[size];
        }
    };
}

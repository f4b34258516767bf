/*
 * Holds poster image references under the JSON keys path, href and url, and carries them between
 * Android components as a Parcelable. Only href can be set directly; path and url arrive through
 * Gson or a parcel.
 */
package com.gardenor.local_sdk.model.object;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Poster implements Parcelable {

    @SerializedName("path")
    private String path;

    @SerializedName("href")
    private String href;

    @SerializedName("url")
    private String url;

    public String getHref() {
        return href;
    }

    public String getUrl() {
        return url;
    }

    public void setHref(String href) {
        this.href = href;
    }

    public Poster(String href) {
        this.href = href;
    }

    public static final Creator<Poster> CREATOR = new Creator<Poster>() {
        @Override
        public Poster createFromParcel(Parcel in) {
            return new Poster(in);
        }

        @Override
        public Poster[] newArray(int size) {
            return new Poster[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads path, href and url in the same order writeToParcel writes them; reordering either side
     * breaks the other.
     */
    public Poster(Parcel in) {
        path = in.readString();
        href = in.readString();
        url = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(href);
        dest.writeString(url);
    }
}

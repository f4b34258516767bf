/*
 * Holds a trailer's numeric code and link, which Gson reads from "code" and "href"; ITrailer
 * getters expose them. writeToParcel writes code then href. The Parcel constructor, reached
 * through CREATOR, reads them back in that same order.
 */
package com.gardenor.local_sdk.model.object;

import android.os.Parcel;
import android.os.Parcelable;

import com.bratadex.model.ITrailer;
import com.google.gson.annotations.SerializedName;

public class Trailer implements ITrailer {

    @SerializedName("code") private long code;
    @SerializedName("href") private String href;

    @Override
    public String getHref() {
        return href;
    }

    @Override
    public long getCode() {
        return code;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(code);
        dest.writeString(href);
    }

    /**
     * The long code must be read before the string, matching writeToParcel.
     */
    public Trailer(Parcel in) {
        code = in.readLong();
        href = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<Trailer> CREATOR = new Parcelable.Creator<Trailer>() {
        @Override
        public Trailer createFromParcel(Parcel in) {
            return new Trailer(in);
        }

        @Override
        public Trailer[] newArray(int size) {
            return new Trailer[size];
        }
    };
}

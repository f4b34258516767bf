/*
 * Pairs a release version entity with a release date kept as the raw API string. The string is
 * parsed lazily with the release date display format, and the result is cached in the public date
 * field. Parceling carries only the raw string and the version, so the cache is rebuilt after
 * unparceling.
 */
package com.gardenor.local_sdk.model.object;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.gardenor.local_sdk.utils.ModelDateUtil;

import java.text.ParseException;
import java.util.Date;

public class Release implements Parcelable {

    @SerializedName("releaseVersion")
    private MinimalEntity releaseVersion;
    @SerializedName("releaseDate")
    private String releaseDate;

    public Date date;

    public Release(Parcel in) {
        releaseDate = in.readString();
        releaseVersion = in.readParcelable(MinimalEntity.class.getClassLoader());
    }

    public static final Creator<Release> CREATOR = new Creator<Release>() {
        @Override
        public Release createFromParcel(Parcel in) {
            return new Release(in);
        }

        @Override
        public Release[] newArray(int size) {
            return new Release[size];
        }
    };

    public MinimalEntity getReleaseVersion() {
        return releaseVersion;
    }

    /**
     * A parse failure is printed and returns null without caching anything, so each later call
     * retries the parse; a null raw string also yields null.
     */
    public Date getReleaseDate() {
        if (date == null && releaseDate != null) {
            try {
                date = ModelDateUtil.INSTANCE.getReleaseACDateDisplayFormat().parse(releaseDate);
            } catch (ParseException e) {
                e.printStackTrace();
                return null;
            }
        }
        return date;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(releaseDate);
        dest.writeParcelable(releaseVersion, 0);
    }
}

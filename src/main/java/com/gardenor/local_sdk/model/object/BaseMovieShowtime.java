package com.gardenor.local_sdk.model.object;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Showtime entry for a movie. It carries a ticketing string, preview and release-week flags, the
 * OnShow wrapper holding the movie, a version and a screen format. It is mapped from JSON and
 * parcelled with each boolean stored as an int, 1 or 0. Fields are read back in the exact order
 * they were written.
 */
public class BaseMovieShowtime implements Parcelable {
    @SerializedName("ticketing")
    private String ticketing;

    @SerializedName("preview")
    private boolean preview;

    @SerializedName("releaseWeek")
    private boolean releaseWeek;

    @SerializedName("onShow")
    private OnShow onShow;

    @SerializedName("version")
    private Version version;

    @SerializedName(value = "screenFormat")
    private MinimalEntity screenFormat;

    public MinimalEntity getScreenFormat() {
        return screenFormat;
    }

    public OnShow getOnShow() {
        return onShow;
    }

    public String getTicketing() {
        return ticketing;
    }

    public Version getVersion() {
        return version;
    }

    public boolean isPreview() {
        return preview;
    }

    public boolean isReleaseWeek() {
        return releaseWeek;
    }

    /**
     * True only when both the OnShow wrapper and its movie are present.
     */
    public boolean hasValidMovie(){
        return getOnShow() != null && getOnShow().getMovie() != null;
    }
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.ticketing);
        // Parcel has no plain boolean write here, so true is stored as 1 and false as 0; reading
        // treats any non-zero value as true.
        dest.writeInt(this.preview ? 1 : 0);
        dest.writeInt(this.releaseWeek ? 1 : 0);
        // Nested objects are written with flags 0 and restored with each class's own class loader.
        dest.writeParcelable(this.onShow, 0);
        dest.writeParcelable(this.version, 0);
        dest.writeParcelable(this.screenFormat, 0);
    }

    public BaseMovieShowtime(Parcel in) {
        this.ticketing = in.readString();
        this.preview = in.readInt() != 0;
        this.releaseWeek = in.readInt() != 0;
        this.onShow = in.readParcelable(OnShow.class.getClassLoader());
        this.version = in.readParcelable(Version.class.getClassLoader());
        this.screenFormat = in.readParcelable(MinimalEntity.class.getClassLoader());
    }

    public static final Creator<BaseMovieShowtime> CREATOR = new Creator<BaseMovieShowtime>() {
        @Override
        public BaseMovieShowtime createFromParcel(Parcel source) {
            return new BaseMovieShowtime(source);
        }

        @Override
        public BaseMovieShowtime[] newArray(int size) {
            return new BaseMovieShowtime[size];
        }
    };
}

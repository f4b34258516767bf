/*
 * Abstract base for movie models: it stores title and originalTitle and declares the accessors
 * each concrete movie provides. It also derives a cleaned display title and a released-or-not
 * check from getReleaseDate. Subclasses parcel these two strings first by calling the super
 * methods before their own fields.
 */
package com.gardenor.local_sdk.model.object;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public abstract class BaseMovie implements Parcelable {

    /**
     * Marker texts removed from titles in getTitle.
     */
    private static final String IN_3D = "en 3D";
    private static final String DOLBY_SOUND = "- Son Dolby Atmos";

    @SerializedName(value = "title")
    protected String title;
    @SerializedName(value = "originalTitle")
    protected String originalTitle;

    public abstract String getACMovieId();

    public abstract void setACMovieId(String acMovieId);

    public abstract String getCode();

    public abstract String getWarning();

    public abstract String getId();

    public abstract String getFormattedRuntime();

    public abstract long getRuntimeInSec();

    public abstract Date getReleaseDate();

    public abstract String getCasting();

    public abstract String getDirectors();

    public abstract String getPosterUrl();

    public abstract String getMainGenre();

    public abstract String getSynopsis();

    public String getTitle() {
        if (this.title != null && !this.title.isEmpty()) {
            // Each marker is removed wherever it appears, but surrounding spaces stay, so "Dune en
            // 3D" becomes "Dune ". A null or empty title falls back to originalTitle, which may
            // itself be null.
            String cleanTitle = this.title.replace(IN_3D, "").replace(DOLBY_SOUND, "");
            return cleanTitle;
        } else {
            return originalTitle;
        }
    }

    public boolean isMovieAlreadyReleased() {
        // Compares with the current time at each call. A null release date means not released.
        return ((getReleaseDate() != null) && getReleaseDate().before(new Date()));
    }

    protected BaseMovie() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.originalTitle);
    }

    protected BaseMovie(Parcel in) {
        this.title = in.readString();
        this.originalTitle = in.readString();
    }
}

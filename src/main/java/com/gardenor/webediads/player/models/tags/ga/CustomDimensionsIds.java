/*
 * Holds the Google Analytics custom dimension indices for the five tracked values, each defaulting
 * to -1 to mean not configured. CustomDimensions reads these through PlayerParams to pick its
 * SparseArray keys, and uses the has-methods to skip unset ones. The class is Parcelable, so it
 * can travel in a Parcel, with the five ints written and read in one fixed order.
 */
package com.gardenor.webediads.player.models.tags.ga;

import android.os.Parcel;
import android.os.Parcelable;

public class CustomDimensionsIds implements Parcelable {

    // Constants.
    private static final int UNKNOWN_VALUE = -1;

    // Fields.
    private int videoTitleId;
    private int videoPlayingTitleId;
    private int videoPlayingQualityId;
    private int vastUrlId;
    private int crashDetailsId;

    /**
     * Because -1 is the sentinel, a dimension can never be configured with index -1; any other
     * int, including 0, counts as set.
     */
    public CustomDimensionsIds() {
        this.videoTitleId      = UNKNOWN_VALUE;
        this.videoPlayingTitleId = UNKNOWN_VALUE;
        this.videoPlayingQualityId = UNKNOWN_VALUE;
        this.vastUrlId = UNKNOWN_VALUE;
        this.crashDetailsId = UNKNOWN_VALUE;
    }

    public int getVideoTitleId() {
        return videoTitleId;
    }

    public void setVideoTitleId(int videoId) {
        this.videoTitleId = videoId;
    }

    public boolean hasVideoTitleId() {
        return getVideoTitleId() != UNKNOWN_VALUE;
    }

    public int getCrashDetailsId() {
        return crashDetailsId;
    }

    public void setCrashDetailsId(int crashDetailsId) {
        this.crashDetailsId = crashDetailsId;
    }

    public boolean hasCrashDetailsId() {
        return getCrashDetailsId() != UNKNOWN_VALUE;
    }

    public int getVideoPlayingTitleId() {
        return videoPlayingTitleId;
    }

    public void setVideoPlayingTitleId(int videoPlayingTitleId) {
        this.videoPlayingTitleId = videoPlayingTitleId;
    }

    public boolean hasVideoPlayingTitleId() {
        return getVideoPlayingTitleId() != UNKNOWN_VALUE;
    }

    public int getVideoPlayingQualityId() {
        return videoPlayingQualityId;
    }

    public void setVideoPlayingQualityId(int videoPlayingQualityId) {
        this.videoPlayingQualityId = videoPlayingQualityId;
    }

    public boolean hasVideoPlayingQualityId() {
        return getVideoPlayingQualityId() != UNKNOWN_VALUE;
    }

    public int getVastUrlId() {
        return vastUrlId;
    }

    public void setVastUrlId(int vastUrlId) {
        this.vastUrlId = vastUrlId;
    }

    public boolean hasVastUrlId() {
        return getVastUrlId() != UNKNOWN_VALUE;
    }
    // Parcelable.

    protected CustomDimensionsIds(Parcel in) {
        // Defaults are set first, but every field is then overwritten by the parcel, so a parcel
        // must carry all five ints.
        this();
        // Read order must match writeToParcel exactly: title, crash details, playing title,
        // playing quality, then VAST URL, which differs from the field declaration order.
        videoTitleId = in.readInt();
        crashDetailsId = in.readInt();
        videoPlayingTitleId = in.readInt();
        videoPlayingQualityId = in.readInt();
        vastUrlId = in.readInt();
    }

    public static final Creator<CustomDimensionsIds> CREATOR = new Creator<CustomDimensionsIds>() {
        @Override
        public CustomDimensionsIds createFromParcel(Parcel in) {
            return new CustomDimensionsIds(in);
        }

        @Override
        public CustomDimensionsIds[] newArray(int size) {
            return new CustomDimensionsIds[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero because only plain ints are written, with no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Changing this order, or inserting a field, needs the same change in the Parcel
        // constructor, or values land in the wrong fields.
        dest.writeInt(videoTitleId);
        dest.writeInt(crashDetailsId);
        dest.writeInt(videoPlayingTitleId);
        dest.writeInt(videoPlayingQualityId);
        dest.writeInt(vastUrlId);
    }
}

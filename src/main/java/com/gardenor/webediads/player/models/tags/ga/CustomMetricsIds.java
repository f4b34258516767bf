/*
 * Holds the Google Analytics custom metric indices for playing length and postroll position, each
 * -1 until set. CustomMetrics looks these up through PlayerParams to choose its keys. The class is
 * Parcelable, writing and reading the two ints in the same order.
 */
package com.gardenor.webediads.player.models.tags.ga;

import android.os.Parcel;
import android.os.Parcelable;

public class CustomMetricsIds implements Parcelable {

    // Constants.
    private static final int UNKNOWN_VALUE = -1;

    // Fields.
    private int videoPlayingLengthId;
    private int videoPostrollPositionId;

    /**
     * Since -1 means unset, index -1 cannot be configured; 0 and every other int count as set.
     */
    public CustomMetricsIds() {
        this.videoPlayingLengthId       = UNKNOWN_VALUE;
        this.videoPostrollPositionId    = UNKNOWN_VALUE;
    }

    public int getVideoPlayingLengthId() {
        return videoPlayingLengthId;
    }

    public void setVideoPlayingLengthId(int videoPlayingLengthId) {
        this.videoPlayingLengthId = videoPlayingLengthId;
    }

    public boolean hasVideoPlayingLengthId() {
        return getVideoPlayingLengthId() != UNKNOWN_VALUE;
    }

    public int getVideoPostrollPositionId() {
        return videoPostrollPositionId;
    }

    public void setVideoPostrollPositionId(int videoPostrollPositionId) {
        this.videoPostrollPositionId = videoPostrollPositionId;
    }

    public boolean hasVideoPostrollPositionId() {
        return getVideoPostrollPositionId() != UNKNOWN_VALUE;
    }
    // Parcelable.

    protected CustomMetricsIds(Parcel in) {
        // Both defaults are overwritten by the reads that follow.
        this();
        videoPlayingLengthId = in.readInt();
        videoPostrollPositionId = in.readInt();
    }

    public static final Creator<CustomMetricsIds> CREATOR = new Creator<CustomMetricsIds>() {
        @Override
        public CustomMetricsIds createFromParcel(Parcel in) {
            return new CustomMetricsIds(in);
        }

        @Override
        public CustomMetricsIds[] newArray(int size) {
            return new CustomMetricsIds[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero because only ints are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order, playing length then postroll position, must match the Parcel constructor.
        dest.writeInt(videoPlayingLengthId);
        dest.writeInt(videoPostrollPositionId);
    }
}

/*
 * Collects statistics about one playback of a video (pause and scrub counts, furthest position,
 * furthest segment percentage, orientation, exit reason and flags) through setters, then flattens
 * them with toMap into a string map keyed by the KEY_ constants. Values are turned into report
 * strings there: booleans become YES or NO, orientation becomes a label, and a zero segment
 * becomes a below-quarter label. The class is Parcelable, so the private Parcel constructor must
 * read fields in exactly the order and encoding that writeToParcel writes them. The position and
 * segment setters only move forward, keeping the highest value seen.
 */
package com.gardenor.webediads.player.models;

import android.content.res.Configuration;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

/**
 * This model is used to collect information about the watched video being played.
 */
public class VideoSummary implements Parcelable {

    public static final String UNKNOWN = "UNKNOWN";
    public static final String KEY_ID = "ID";
    public static final String KEY_VIDEO_LENGTH = "Video length";
    public static final String KEY_VIDEO_COMPLETED = "Video completed";
    public static final String KEY_VIDEO_PAUSED = "Video paused";
    public static final String KEY_VIDEO_PAUSE_COUNT = "Video pause count";
    public static final String KEY_VIDEO_SCRUBBED = "Video scrubbed";
    public static final String KEY_VIDEO_SCRUBBED_COUNT = "Video scrub count";
    public static final String KEY_VIDEO_TOTAL_TIME_WATCHED = "Total time watched";
    public static final String KEY_VIDEO_ORIENTATION = "Orientation";
    public static final String KEY_VIDEO_ORIENTATION_CHANGED = "Orientation changed";
    public static final String KEY_VIDEO_SEGMENT_VIEWED = "Segmend viewed";
    public static final String KEY_VIDEO_EXIT_REASON = "Reason for video exit";
    public static final String KEY_VIDEO_DID_SHARE = "Did share";
    public static final String KEY_VIDEO_IS_POSTROLL = "Postroll";
    public static final String KEY_VIDEO_TITLE = "Title";
    public static final String YES = "YES";
    public static final String NO = "NO";
    public static final String PORTRAIT = "Portrait";
    public static final String LANDSCAPE = "Landscape";
    /**
     * Four quarter marks in percent; these values are not read anywhere in this class.
     */
    public static final int[] summaryPercentages = new int[]{
            25, 50, 75, 100
    };
    /**
     * toMap reports this label instead of a zero segment value, and appends a percent sign to it,
     * giving "under-25%".
     */
    public static final String under25 = "under-25";
    private String videoId;

    private int duration = 0;

    private boolean completed = false;

    private boolean hasBeenPaused = false;
    private int pauseCount = 0;

    private boolean hasBeenScrubbed = false;
    private int scrubbedCount = 0;

    /**
     * Only raised through setMaxPosition, never lowered, and toMap reports it under the
     * total-time-watched key.
     */
    private int maxPosition = 0;
    /**
     * Expected to hold a percentage such as 25 or 50; zero means no segment mark was recorded and
     * is shown as the below-quarter label.
     */
    private int segmendViewed = 0;

    /**
     * Holds an android Configuration orientation constant; the default 0 is neither portrait nor
     * landscape, so toMap reports UNKNOWN until it is set.
     */
    private int orientation = 0;
    private boolean isOrientationChanged = false;
    /**
     * Null means no reason was recorded, in which case toMap leaves out the exit-reason key and
     * the parcel stores -1.
     */
    private ExitReason exitReason = null;
    private boolean didShare = false;
    private boolean isPostroll = false;
    private String videoTitle = null;

    public VideoSummary() {
    }

    /**
     * Reads every field in the same sequence writeToParcel writes them; a mismatch would shift all
     * later reads and load values into the wrong fields. Booleans travel as bytes where any
     * nonzero byte means true.
     */
    private VideoSummary(Parcel in) {
        videoId = in.readString();
        duration = in.readInt();
        completed = in.readByte() != 0;
        hasBeenPaused = in.readByte() != 0;
        pauseCount = in.readInt();
        hasBeenScrubbed = in.readByte() != 0;
        scrubbedCount = in.readInt();
        maxPosition = in.readInt();
        segmendViewed = in.readInt();
        orientation = in.readInt();
        isOrientationChanged = in.readByte() != 0;
        int tmpReason = in.readInt();
        // -1 is the marker for a null reason; any other value is an ordinal index into
        // ExitReason.values(), so reordering the enum constants changes which reason an already
        // written parcel decodes to.
        exitReason = tmpReason == -1 ? null : ExitReason.values()[tmpReason];
        didShare = in.readByte() != 0;
        isPostroll = in.readByte() != 0;
        videoTitle = in.readString();
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public boolean isCompleted() {
        return completed;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public boolean isHasBeenPaused() {
        return hasBeenPaused;
    }

    public void setHasBeenPaused(boolean hasBeenPaused) {
        this.hasBeenPaused = hasBeenPaused;
    }

    public int getPauseCount() {
        return pauseCount;
    }

    public void setPauseCount(int pauseCount) {
        this.pauseCount = pauseCount;
    }

    /**
     * Increment the video pause count by 1.
     */
    public void incrementPauseCount() {
        // Does not touch hasBeenPaused; callers set that flag separately.
        pauseCount++;
    }


    public boolean isHasBeenScrubbed() {
        return hasBeenScrubbed;
    }

    public void setHasBeenScrubbed(boolean hasBeenScrubbed) {
        this.hasBeenScrubbed = hasBeenScrubbed;
    }

    public int getScrubbedCount() {
        return scrubbedCount;
    }

    public void setScrubbedCount(int scrubbedCount) {
        this.scrubbedCount = scrubbedCount;
    }

    /**
     * Increment the video scrubbing count by 1.
     */
    public void incrementScrubbedCount() {
        // Does not touch hasBeenScrubbed; that flag is set separately.
        scrubbedCount++;
    }

    public int getMaxPosition() {
        return maxPosition;
    }

    public void setMaxPosition(int maxPosition) {
        // Lower values are ignored so a seek backwards cannot shrink the record: after
        // setMaxPosition(30000), a call with 12000 returns early and 30000 stays.
        if (maxPosition < this.maxPosition) {
            return;
        }
        this.maxPosition = maxPosition;
    }

    public int getSegmendViewed() {
        return segmendViewed;
    }

    public void setSegmendViewed(int segmendViewedPercentage) {
        // Same forward-only rule as setMaxPosition: with 50 stored, a call with 25 is ignored,
        // while 75 replaces it.
        if (segmendViewedPercentage < segmendViewed) {
            return;
        }
        segmendViewed = segmendViewedPercentage;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public boolean isOrientationChanged() {
        return isOrientationChanged;
    }

    public void setIsOrientationChanged(boolean isOrientationChanged) {
        this.isOrientationChanged = isOrientationChanged;
    }

    public ExitReason getExitReason() {
        return exitReason;
    }

    /**
     * Set the reason why the user has stopped watching the video.
     *
     * @param exitReason A reason in the {@link ExitReason} enumeration.
     */
    public void setExitReason(ExitReason exitReason) {
        this.exitReason = exitReason;
    }

    public boolean isDidShare() {
        return didShare;
    }

    public void setDidShare(boolean didShare) {
        this.didShare = didShare;
    }

    public boolean isPostroll() {
        return isPostroll;
    }

    public void setIsPostroll(boolean postroll) {
        isPostroll = postroll;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }

    /**
     * Turns this object into a map of its content.
     *
     * @return This object content in a map.
     */
    public Map<String, String> toMap() {
        // A HashMap, so entries have no defined order. The id and title entries may hold null
        // values when those fields were never set.
        Map<String, String> summary = new HashMap<>();
        summary.put(KEY_ID, videoId);
        summary.put(KEY_VIDEO_LENGTH, String.valueOf(duration));
        summary.put(KEY_VIDEO_COMPLETED, getStringForBoolean(completed));
        summary.put(KEY_VIDEO_PAUSED, getStringForBoolean(hasBeenPaused));
        summary.put(KEY_VIDEO_PAUSE_COUNT, String.valueOf(pauseCount));
        summary.put(KEY_VIDEO_SCRUBBED, getStringForBoolean(hasBeenScrubbed));
        summary.put(KEY_VIDEO_SCRUBBED_COUNT, String.valueOf(scrubbedCount));
        // The furthest position reached stands in for total time watched, so re-watching a part
        // does not add to this figure.
        summary.put(KEY_VIDEO_TOTAL_TIME_WATCHED, String.valueOf(maxPosition));
        summary.put(KEY_VIDEO_ORIENTATION, getStringForOrientation(orientation));
        summary.put(KEY_VIDEO_ORIENTATION_CHANGED, getStringForBoolean(isOrientationChanged));
        summary.put(KEY_VIDEO_DID_SHARE, getStringForBoolean(didShare));
        summary.put(KEY_VIDEO_IS_POSTROLL, getStringForBoolean(isPostroll));
        summary.put(KEY_VIDEO_TITLE, videoTitle);
        // The ternary mixes a String and an int, so its result is boxed to Object before
        // String.valueOf; zero gives "under-25%", and 50 gives "50%".
        summary.put(KEY_VIDEO_SEGMENT_VIEWED, String.valueOf(segmendViewed == 0 ? under25 : segmendViewed) + "%");
        // The exit-reason key is added only when a reason was set, so readers of the map must
        // allow for it being absent.
        if (this.exitReason != null) {
            summary.put(KEY_VIDEO_EXIT_REASON, this.exitReason.getLabel());
        }
        return summary;
    }


    /**
     * Reasons why the user stopped watching the video.
     */
    public enum ExitReason {
        USER_EXIT("user exited"),
        VIDEO_COMPLETED("video completed"),
        ERROR("error encountered"),
        LAYER_CLICKED("layer clicked");

        /**
         * Human-readable text that toMap puts in the summary, rather than the constant name.
         */
        private String label;

        ExitReason(String label) {
            this.label = label;
        }

        public String getLabel() {
            return label;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(videoId);
        dest.writeInt(duration);
        dest.writeByte((byte) (completed ? 1 : 0));
        dest.writeByte((byte) (hasBeenPaused ? 1 : 0));
        dest.writeInt(pauseCount);
        dest.writeByte((byte) (hasBeenScrubbed ? 1 : 0));
        dest.writeInt(scrubbedCount);
        dest.writeInt(maxPosition);
        dest.writeInt(segmendViewed);
        dest.writeInt(orientation);
        dest.writeByte((byte) (isOrientationChanged ? 1 : 0));
        // Written as an int so that -1 can encode null, matching the decode in the Parcel
        // constructor.
        dest.writeInt(exitReason == null ? -1 : exitReason.ordinal());
        dest.writeByte((byte) (didShare ? 1 : 0));
        dest.writeByte((byte) (isPostroll ? 1 : 0));
        dest.writeString(videoTitle);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor, which is the only content this
        // Parcelable flag can mark.
        return 0;
    }

    @Override
    public String toString() {
        // Lists raw field values, such as the orientation int and the enum name, unlike the
        // formatted strings that toMap produces.
        return "VideoSummary{" +
                "videoId='" + videoId + '\'' +
                ", duration=" + duration +
                ", completed=" + completed +
                ", hasBeenPaused=" + hasBeenPaused +
                ", pauseCount=" + pauseCount +
                ", hasBeenScrubbed=" + hasBeenScrubbed +
                ", scrubbedCount=" + scrubbedCount +
                ", maxPosition=" + maxPosition +
                ", segmendViewed=" + segmendViewed +
                ", orientation=" + orientation +
                ", isOrientationChanged=" + isOrientationChanged +
                ", exitReason=" + exitReason +
                ", didShare=" + didShare +
                ", isPostroll=" + isPostroll +
                ", videoTitle='" + videoTitle + '\'' +
                '}';
    }

    /**
     * Return the string equivalent of a boolean.
     *
     * @param yes boolean to translate
     * @return NO if yes == false, YES if yes == true
     */
    public String getStringForBoolean(boolean yes) {
        // Used by toMap for every boolean field, so summary consumers see YES or NO rather than
        // true or false.
        return yes ? YES : NO;
    }

    public static String getStringForOrientation(int orientation) {
        // Compares against the android Configuration constants; any other value, including the
        // unset default, falls through to UNKNOWN.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            return PORTRAIT;
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return LANDSCAPE;
        }
        else {
            return UNKNOWN;
        }
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild instances; it delegates to
     * the private Parcel constructor, which keeps the read order tied to writeToParcel.
     */
    public static final Creator<VideoSummary> CREATOR = new Creator<VideoSummary>() {
        @Override
        public VideoSummary createFromParcel(Parcel in) {
            return new VideoSummary(in);
        }

        @Override
        public VideoSummary[] newArray(int size) {
            return new VideoSummary[size];
        }
    };
}

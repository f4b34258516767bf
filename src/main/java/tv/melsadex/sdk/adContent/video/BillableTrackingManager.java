/*
 * Wraps one VastAdContentData and gates its tracking calls. Each once-only method sets its own
 * flag before forwarding, so repeated player callbacks on the same manager send nothing more.
 * Pause, resume, mute, skip, fullscreen, click and replay forward on every call. Progress forwards
 * only until complete has been sent.
 */
package tv.melsadex.sdk.adContent.video;

import android.content.Context;

import tv.melsadex.adserver.adData.VastAdContentData;

/**
 * Sends the billable VAST tracking of a video ad, each once-only event at most once: impression,
 * creative view, start, quartiles and complete. Replaying the ad sends none of these again.
 */
public class BillableTrackingManager {

    private final VastAdContentData data;
    /**
     * One flag per once-only event. None of them is ever reset, so sending these events again
     * needs a new manager.
     */
    private boolean impression, creativeView, start, firstQuartile, midpoint, thirdQuartile, complete;

    public BillableTrackingManager(VastAdContentData data) {
        this.data = data;
    }

    public void trackImpression(Context context) {
        if (!impression) {
            // The flag is set before the call, so the event counts as sent even if the tracking
            // call throws.
            impression = true;
            data.trackImpression(context);
        }
    }

    public void trackCreativeView(Context context) {
        if (!creativeView) {
            creativeView = true;
            data.trackCreativeView(context);
        }
    }

    public void trackStart(Context context) {
        if (!start) {
            start = true;
            data.trackStart(context);
        }
    }

    public void trackFirstQuartile(Context context) {
        if (!firstQuartile) {
            firstQuartile = true;
            data.trackFirstQuartile(context);
        }
    }

    public void trackMidpoint(Context context) {
        if (!midpoint) {
            midpoint = true;
            data.trackMidPoint(context);
        }
    }

    public void trackThirdQuartile(Context context) {
        if (!thirdQuartile) {
            thirdQuartile = true;
            data.trackThirdQuartile(context);
        }
    }

    public void trackComplete(Context context) {
        if (!complete) {
            complete = true;
            data.trackComplete(context);
        }
    }

    /**
     * @param position the playback position in milliseconds
     */
    public void trackProgress(Context context, long position) {
        // Positions before complete are forwarded on every call. After trackComplete has run, no
        // progress goes out, for example during a replay.
        if (!complete) {
            data.trackProgressEvent(context, position);
        }
    }

    public void trackPause(Context context) {
        data.trackPause(context);
    }

    public void trackResume(Context context) {
        data.trackResume(context);
    }

    public void trackMute(Context context) {
        data.trackMute(context);
    }

    public void trackUnmute(Context context) {
        data.trackUnmute(context);
    }

    public void trackSkip(Context context) {
        data.trackSkip(context);
    }

    public void trackFullscreenEnter(Context context) {
        // Fullscreen entry and exit are sent as the VAST expand and collapse events.
        data.trackVastExpand(context);
    }

    public void trackFullscreenExit(Context context) {
        data.trackVastCollapse(context);
    }

    public void trackClickThrough(Context context) {
        data.trackClick(context);
    }

    /**
     * A replay is sent as a rewind.
     */
    public void trackReplay(Context context) {
        data.trackRewind(context);
    }
}

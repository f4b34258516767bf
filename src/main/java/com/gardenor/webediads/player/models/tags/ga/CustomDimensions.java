/*
 * Stores Google Analytics custom dimension values for one player, keyed by the dimension index
 * configured in the analytics ids that PlayerParams holds statically. Each value has a getter and
 * a setter, and most also have a has-check. All of them look up the index at call time through
 * PlayerParams, so the ids must be configured before values are stored. A put is silently dropped
 * when the ids are absent or that dimension's index is unset. Reads return UNKNOWN_VALUE (null) in
 * those same cases, or when nothing was stored under the index. For example, with a video title
 * index of 3, putVideoTitle("Intro") stores "Intro" under key 3 and getVideoTitle returns it.
 */
package com.gardenor.webediads.player.models.tags.ga;

import android.util.SparseArray;

import com.gardenor.webediads.player.models.PlayerParams;

public class CustomDimensions extends SparseArray<String> {
    /**
     * Null marks an absent value, and the has-methods compare against it by reference, so storing
     * null through a put reads back as absent.
     */
    public static final String UNKNOWN_VALUE = null;

    public String getVideoTitle() {
        // Both checks must pass before the index is read, because the second would fail on a null
        // ids group without the first; the SparseArray default covers an index that was configured
        // but never written.
        return hasCustomDimensionsIds()
                && PlayerParams.getGoogleAnalyticsIds().getCustomDimensionsIds().hasVideoTitleId()
                ? get(PlayerParams.getGoogleAnalyticsIds().getCustomDimensionsIds().getVideoTitleId(), UNKNOWN_VALUE)
                : UNKNOWN_VALUE;
    }

    public void putVideoTitle(final String videoTitle) {
        // If the index is changed in PlayerParams after a put, later reads look under the new key
        // and miss the stored value.
        if (hasCustomDimensionsIds() && PlayerParams.getGoogleAnalyticsIds().getCustomDimensionsIds().hasVideoTitleId()) {
            put(PlayerParams.getGoogleAnalyticsIds().getCustomDimensionsIds().getVideoTitleId(), videoTitle);
        }
    }

    public boolean hasVideoTitle() {
        return getVideoTitle() != UNKNOWN_VALUE;
    }

    public String getVideoPlayingTitle() {
        return hasCustomDimensionsIds()
                && PlayerParams.getGoogleAnalyticsIds().getCustomDimensionsIds().hasVideoPlayingTitleId()
                ? get(PlayerParams.getGoogleAnalyticsIds().getCustomDimensionsIds().getVideoPlayingTitleId(), UNKNOWN_VALUE)
                : UNKNOWN_VALUE;
    }

    public void putVideoPlayingTitle(final String videoPlayingTitle) {
        if (hasCustomDimensionsIds() && PlayerParams.getGoogleAnalyticsIds().getCustomDimensionsIds().hasVideoPlayingTitleId()) {
            put(PlayerParams.getGoogleAnalyticsIds().getCustomDimensionsIds().getVideoPlayingTitleId(), videoPlayingTitle);
        }
    }

    public boolean hasVideoPlayingTitle() {
        return getVideoPlayingTitle() != UNKNOWN_VALUE;
    }

    public String getVastUrl() {
        return hasCustomDimensionsIds()
                && PlayerParams.getGoogleAnalyticsIds().getCustomDimensionsIds().hasVastUrlId()
                ? get(PlayerParams.getGoogleAnalyticsIds().getCustomDimensionsIds().getVastUrlId(), UNKNOWN_VALUE)
                : UNKNOWN_VALUE;
    }

    public void putVastUrl(final String vastUrl) {
        if (hasCustomDimensionsIds() && PlayerParams.getGoogleAnalyticsIds().getCustomDimensionsIds().hasVastUrlId()) {
            put(PlayerParams.getGoogleAnalyticsIds().getCustomDimensionsIds().getVastUrlId(), vastUrl);
        }
    }

    public boolean hasVastUrl() {
        return getVastUrl() != UNKNOWN_VALUE;
    }

    public String getVideoPlayingQuality() {
        return hasCustomDimensionsIds()
                && PlayerParams.getGoogleAnalyticsIds().getCustomDimensionsIds().hasVideoPlayingQualityId()
                ? get(PlayerParams.getGoogleAnalyticsIds().getCustomDimensionsIds().getVideoPlayingQualityId(), UNKNOWN_VALUE)
                : UNKNOWN_VALUE;
    }

    public void putVideoPlayingQuality(final String videoPlayingQuality) {
        if (hasCustomDimensionsIds() && PlayerParams.getGoogleAnalyticsIds().getCustomDimensionsIds().hasVideoPlayingQualityId()) {
            put(PlayerParams.getGoogleAnalyticsIds().getCustomDimensionsIds().getVideoPlayingQualityId(), videoPlayingQuality);
        }
    }

    public String getCrashDetails() {
        return hasCustomDimensionsIds()
                && PlayerParams.getGoogleAnalyticsIds().getCustomDimensionsIds().hasCrashDetailsId()
                ? get(PlayerParams.getGoogleAnalyticsIds().getCustomDimensionsIds().getCrashDetailsId(), UNKNOWN_VALUE)
                : UNKNOWN_VALUE;
    }

    public void putCrashDetails(final String crashDetails) {
        if (hasCustomDimensionsIds() && PlayerParams.getGoogleAnalyticsIds().getCustomDimensionsIds().hasCrashDetailsId()) {
            put(PlayerParams.getGoogleAnalyticsIds().getCustomDimensionsIds().getCrashDetailsId(), crashDetails);
        }
    }

    public boolean hasCrashDetails() {
        return getCrashDetails() != UNKNOWN_VALUE;
    }

    // Protected methods.
    protected boolean hasCustomDimensionsIds() {
        // Short-circuit order matters here: the analytics ids are only fetched once PlayerParams
        // reports them present.
        return PlayerParams.hasGoogleAnalyticsIds() && PlayerParams.getGoogleAnalyticsIds().hasCustomDimensionsIds();
    }
}

/*
 * Stores Google Analytics custom metric values as floats in a SparseArray, keyed by metric indices
 * taken from PlayerParams, for the playing length and the postroll position. Puts take ints and
 * cast them, so 120 is stored as 120.0f. Puts are dropped when the analytics ids or the metric ids
 * are absent.
 */
package com.gardenor.webediads.player.models.tags.ga;

import android.util.SparseArray;

import com.gardenor.webediads.player.models.PlayerParams;

public class CustomMetrics extends SparseArray<Float> {
    /**
     * -1.0f marks an absent metric, so a stored value of -1 also reads back as absent.
     */
    public static final float UNKNOWN_VALUE = -1.0f;


    public float getVideoPlayingLength() {
        // Checks that metric ids exist and that this metric's index is set; an unset index is -1.
        return PlayerParams.hasGoogleAnalyticsIds() && PlayerParams.getGoogleAnalyticsIds().hasCustomMetricsIds()
                && PlayerParams.getGoogleAnalyticsIds().getCustomMetricsIds().getVideoPlayingLengthId() != -1
                ? get(PlayerParams.getGoogleAnalyticsIds().getCustomMetricsIds().getVideoPlayingLengthId(), UNKNOWN_VALUE)
                : UNKNOWN_VALUE;
    }

    public void putVideoPlayingLength(final int videoPlayingLength) {
        if (PlayerParams.hasGoogleAnalyticsIds() && PlayerParams.getGoogleAnalyticsIds().hasCustomMetricsIds()
                && PlayerParams.getGoogleAnalyticsIds().getCustomMetricsIds().getVideoPlayingLengthId() != -1) {
            put(PlayerParams.getGoogleAnalyticsIds().getCustomMetricsIds().getVideoPlayingLengthId(), (float) videoPlayingLength);
        }
    }

    public boolean hasVideoPlayingLength() {
        return getVideoPlayingLength() != UNKNOWN_VALUE;
    }

    /**
     * Only the presence of the metric ids is checked here, not the index itself, so the configured
     * index is used as the key whatever its value.
     */
    public float getVideoPostrollPosition() {
        return PlayerParams.hasGoogleAnalyticsIds() && PlayerParams.getGoogleAnalyticsIds().hasCustomMetricsIds()
                ? get(PlayerParams.getGoogleAnalyticsIds().getCustomMetricsIds().getVideoPostrollPositionId(), UNKNOWN_VALUE)
                : UNKNOWN_VALUE;
    }

    public void putVideoPostrollPosition(final int videoPostrollPosition) {
        if (PlayerParams.hasGoogleAnalyticsIds() && PlayerParams.getGoogleAnalyticsIds().hasCustomMetricsIds()) {
            put(PlayerParams.getGoogleAnalyticsIds().getCustomMetricsIds().getVideoPostrollPositionId(), (float) videoPostrollPosition);
        }
    }

    public boolean hasVideoPostrollPosition() {
        return getVideoPostrollPosition() != UNKNOWN_VALUE;
    }

    // Protected methods.
    protected boolean hasCustomMetricsIds() {
        // Short-circuits so the analytics ids are not fetched when PlayerParams has none.
        return PlayerParams.hasGoogleAnalyticsIds() && PlayerParams.getGoogleAnalyticsIds().hasCustomMetricsIds();
    }
}

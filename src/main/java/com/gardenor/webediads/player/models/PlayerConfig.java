/*
 * Holds one PlayerParams that accumulates settings: the first merge adopts the passed instance
 * itself, and later merges copy their keys into its bundle, overwriting matching keys.
 */
package com.gardenor.webediads.player.models;

import com.gardenor.webediads.player.models.tags.ga.GoogleAnalyticsIds;

public class PlayerConfig {
    private PlayerParams playerParams;

    public void mergeParams(PlayerParams newParams) {
        if (playerParams == null) {
            playerParams = newParams;
        } else {
            playerParams.merge(newParams);
        }
    }

    public PlayerParams getPlayerParams() {
        return playerParams;
    }

    public UiConfiguration getUiConfiguration() {
        return playerParams.getUiConfiguration();
    }

    public GoogleAnalyticsIds getGoogleAnalyticsIds() {
        // Reads the static value shared by all PlayerParams, not one held by this config.
        return PlayerParams.getGoogleAnalyticsIds();
    }

    public boolean hasGoogleAnalyticsIds() {
        return getGoogleAnalyticsIds() != null;
    }
}

/*
 * Contract the player's host implements. The player asks it for optional per-step fragments and
 * advertising identifiers. It also passes the host player events, debug messages, video errors,
 * end, close and cancel notifications, and analytics tagging requests.
 */
package com.gardenor.webediads.player.interfaces;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.gardenor.webediads.player.models.PlayerEvent;
import com.gardenor.webediads.player.models.StepProcess;
import com.gardenor.webediads.player.models.tags.ga.CustomDimensions;
import com.gardenor.webediads.player.models.tags.ga.CustomMetrics;

public interface PlayerInterface {

    /**
     * Allow to return a custom layout for the given step.<br>
     *
     * @param stepProcess the hosting step
     */
    @Nullable
    Fragment getAdditionalLayout(@NonNull final StepProcess stepProcess);

    /**
     * eventData may be null when an event carries no extra values.
     */
    void onPlayerEvent(@NonNull final StepProcess stepProcess,
                       @NonNull final PlayerEvent playerEvent,
                       @Nullable final Bundle eventData);

    void onDebug(@Nullable final String message, @Nullable final String type);

    /**
     * @param idBrick the brick id
     */
    void onExtraDataNeeded(@NonNull final String idBrick);

    void onPlayerEnd();

    void onCloseButtonClicked();

    /**
     * @param errorCode the error code
     * @param extra an extra code
     */
    void onMainContentVideoError(final int errorCode, final int extra);

    void onCancelLoading();

    /**
     * prefixHit and gardenorAdKey are always required. The dimensions, metrics and brick id may
     * each be null.
     */
    void onTaggingGoogleAnalytics(@Nullable final CustomDimensions customDimensions,
                                  @Nullable final CustomMetrics customMetrics,
                                  @NonNull final String prefixHit,
                                  @NonNull final String gardenorAdKey,
                                  @Nullable final String idBrick);

    /**
     * May return null when no identifier is available.
     */
    @Nullable
    String getAdvertisingId();

    /**
     * The boxed Boolean allows a third answer, null, besides opted out and not opted out.
     */
    @Nullable
    Boolean isAdvertisingOptOut();
}

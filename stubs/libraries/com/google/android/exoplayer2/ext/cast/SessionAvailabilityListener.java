// Stand-in for ExoPlayer's Cast extension 2.19.1 (not served here): only the members this project calls; no receiver is ever reached.
package com.google.android.exoplayer2.ext.cast;

/** Told when a Cast session starts or ends. */
public interface SessionAvailabilityListener {

    void onCastSessionAvailable();

    void onCastSessionUnavailable();
}

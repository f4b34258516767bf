/*
 * Single callback notified when remote media playback pauses.
 */
package com.gardenor.webediads.player.interfaces;

public interface OnRemoteMediaPausedListener {

    void onRemoteMediaPaused();
}

/*
 * Callback pair notified when audio is muted or unmuted.
 */
package com.gardenor.webediads.player.interfaces;

public interface OnVolumeChangedListener {

    void onMute();

    void onUnmute();
}

/*
 * String keys for the platform volume-change broadcast action and its current and previous
 * stream-volume extras, shared as interface constants.
 */
package com.gardenor.webediads.player.util;

public interface AudioManagerCst {

    /**
     * Volume change action
     */
    String VOLUME_CHANGED_ACTION = "android.media.VOLUME_CHANGED_ACTION";
    String EXTRA_VOLUME_STREAM_VALUE = "android.media.EXTRA_VOLUME_STREAM_VALUE";
    String EXTRA_PREV_VOLUME_STREAM_VALUE = "android.media.EXTRA_PREV_VOLUME_STREAM_VALUE";
}

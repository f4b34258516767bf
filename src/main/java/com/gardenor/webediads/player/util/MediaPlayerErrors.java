package com.gardenor.webediads.player.util;

public class MediaPlayerErrors {

    public static final int MEDIA_ERROR_TIMED_OUT = -110;

    // Same value as MediaPlayer.MEDIA_ERROR_TIMED_OUT.
    public static int getTimedOutError() {
        // Returns this class's own constant so callers do not depend on the platform one.
        return MEDIA_ERROR_TIMED_OUT;
    }

}

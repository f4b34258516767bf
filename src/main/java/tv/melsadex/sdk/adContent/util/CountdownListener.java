package tv.melsadex.sdk.adContent.util;

/**
 * Told when a countdown reaches zero.
 */
public interface CountdownListener {

    /**
     * Called at zero, not on each tick.
     */
    void onCountdownFinished();
}

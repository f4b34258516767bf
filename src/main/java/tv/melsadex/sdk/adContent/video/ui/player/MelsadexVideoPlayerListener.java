package tv.melsadex.sdk.adContent.video.ui.player;

/**
 * Told of what a video player does. Positions are in milliseconds. A listener implements the
 * events it handles: the ad content the playback steps (onPlayerLoaded, onPlayerComplete...), the
 * fullscreen screen its own (onVideoReady, onPlaybackEnded...), which the defaults reach.
 */
public interface MelsadexVideoPlayerListener {

    void onPlayerError(Exception e);

    void onVideoSizeChanged(int width, int height, float ratio);

    /** The media is prepared and can start. */
    default void onPlayerLoaded() {
        // An override of onPlayerLoaded drops these two calls unless it makes them itself. The
        // same holds for the other chained defaults.
        onVideoLoaded();
        onVideoReady();
    }

    /** The player's view is in the ad view. */
    default void onPlayerViewAttached() {
    }

    /** The first frame is shown: the impression counts. */
    default void onPlayerImpression() {
    }

    default void onPlayerStarted() {
        onVideoStarted();
    }

    default void onPlayerPaused() {
        onVideoPaused();
    }

    default void onPlayerResumed() {
        onVideoResumed();
    }

    /**
     * NativeVideoPlayer sends each quartile once per play; rewind makes them due again.
     */
    default void onFirstQuartile() {
    }

    default void onMidpoint() {
    }

    default void onThirdQuartile() {
    }

    /**
     * @param isPlaying whether the player was playing when touched
     */
    default void onPlayerTouched(boolean isPlaying) {
    }

    default void onSurfaceDestroyed() {
    }

    default void onPlayerComplete() {
        onVideoCompleted();
        onPlaybackEnded();
    }

    default void onPlayerProgress(long position) {
        // NativeVideoPlayer calls onProgress directly, so its progress never passes through here.
        onProgress(position);
    }

    default void onProgress(long position) {
    }

    /** The end screen wants the last frame. */
    default void onEndScreenFrameRequested() {
    }

    /**
     * An event of a VPAID creative, such as "AdClickThru", with its parameters.
     */
    default void onVpaidEvent(String eventName, String... params) {
        // VPAID events reach onPlayerEvent unless this is overridden.
        onPlayerEvent(eventName, params);
    }

    default void onPlayerEvent(String eventName, String... params) {
    }

    default void onVideoLoaded() {
    }

    default void onVideoReady() {
    }

    default void onVideoStarted() {
    }

    default void onVideoPaused() {
    }

    default void onVideoResumed() {
    }

    default void onVideoCompleted() {
    }

    default void onPlaybackEnded() {
    }
}

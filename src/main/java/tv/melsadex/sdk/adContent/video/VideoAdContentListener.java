package tv.melsadex.sdk.adContent.video;

/**
 * Told of the playback of a video ad content.
 */
public interface VideoAdContentListener {

    void videoSurfaceDestroyed();

    void videoDidStart();

    void videoWillStop();

    void videoDidStop();

    void videoDidPause();

    void videoDidResume();

    void videoDidMute();

    void videoDidUnmute();

    /**
     * The Will and Did calls bracket each fullscreen change.
     */
    void videoWillEnterFullscreen();

    void videoDidEnterFullscreen();

    void videoWillDismissFullscreen();

    /**
     * @param systemTriggered true when the system, not the user, ended the fullscreen
     */
    void videoDidDismissFullscreen(boolean systemTriggered);
}

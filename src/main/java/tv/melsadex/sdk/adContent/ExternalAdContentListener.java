package tv.melsadex.sdk.adContent;

/**
 * A screen outside the container that shows the ad content (the fullscreen activity). The content
 * tells it onAdClosed, onAdSkipped, onAdReplayed and its events; these reach the screen's own
 * handlers below.
 */
public interface ExternalAdContentListener {

    /** An event of the content, such as "collapse" or "endscreen". */
    void onAdEvent(String adEvent);

    void onFullscreenClosed();

    void onVideoSkipped();

    void onVideoClicked();

    void onVideoFullscreen();

    void onVideoExpanded();

    void onVideoMinimized();

    void onVideoError();

    void onMuteChanged(boolean muted);

    /**
     * The defaults route the content's calls to the screen's handlers: closed to
     * onFullscreenClosed, skipped to onVideoSkipped.
     */
    default void onAdClosed() {
        onFullscreenClosed();
    }

    default void onAdSkipped() {
        onVideoSkipped();
    }

    /**
     * A replay needs no handling by default.
     */
    default void onAdReplayed() {
    }

    default void onEvent(String event) {
        onAdEvent(event);
    }

    /**
     * Same as onEvent; both reach onAdEvent.
     */
    default void notifyEvent(String event) {
        onAdEvent(event);
    }
}

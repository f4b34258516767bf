package tv.melsadex.sdk.publisher;

import tv.melsadex.utils.MelsadexError;

/**
 * Listener allowing the user to tracking Ad events
 */
public interface MelsadexAdListener {
    /**
     * Called when melsadex ad is about to load.
     */
    void melsadexAdWillLoad();

    /**
     * Called when melsadex ad loaded successfully.
     */
    void melsadexAdDidLoad();

    /**
     * Called when no Ad was available to show
     */
    void melsadexAdNoSlotAvailable();

    /**
     * Called when melsadex ad failed to load.
     *
     * @param error MelsadexError
     */
    void melsadexAdDidFailLoading(MelsadexError error);

    /**
     * Called when ad is about to take over the screen.
     */
    void melsadexAdWillTakerOverFullScreen();

    /**
     * Called when ad did take over the screen.
     */
    void melsadexAdDidTakeOverFullScreen();

    /**
     * Called when fullscreen ad will close.
     */
    void melsadexAdWillDismissFullscreen();

    /**
     * Called when fullscreen ad has been closed.
     */
    void melsadexAdDidDismissFullscreen();

    /**
     * Called when ad has finished collapsing itself
     */
    void melsadexAdDidCollapse();

    /**
     * Called when ad will collapse itself
     */
    void melsadexAdWillCollapse();

    /**
     * Called when ad did expand itself
     */
    void melsadexAdDidExpand();

    /**
     * Called when ad will expand itself
     */
    void melsadexAdWillExpand();

    /**
     * Called when ad did unmute
     */
    void melsadexAdDidUnmute();

    /**
     * Called when ad did mute itself
     */
    void melsadexAdDidMute();

    /**
     * Called when ad did pause
     */
    void melsadexAdDidPause();

    /**
     * Called when ad did resume
     */
    void melsadexAdDidResume();

    /**
     * Called when ad did start playing
     */
    void melsadexAdDidStart();

    /**
     * Called when ad will stop playing
     */
    void melsadexAdWillStop();

    /**
     * Called when ad did stop
     */
    void melsadexAdDidStop();

    /**
     * Called when ad did clean
     */
    void melsadexAdDidClean();

    /**
     * Called when the user clicked on the skip button
     */
    void melsadexAdSkipButtonTapped();

    /**
     * Called when the ad did open internal browser
     */
    void melsadexAdDidOpenInternalBrowser();

    /**
     * Called when the user clicked on the browser close button
     */
    void melsadexAdDidClickBrowserClose();
}

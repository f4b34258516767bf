/*
 * Full-screen variant of the video ad content. loadAdContent turns threshold launch and
 * video-start behaviors into auto before the parent loads the data. attachView prepares the ad
 * start when the player is not playing. Pause, resume and the inherited release act only on VAST
 * creatives, and isClosable always returns true. requestClose and onFullscreenDismissed both
 * release the content; onFullscreenDismissed also reports the percentage watched through
 * adDidCollapse.
 */
package tv.melsadex.sdk.adContent;

import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import tv.melsadex.adserver.adData.AdContentData;
import tv.melsadex.logger.ConsoleLog;
import tv.melsadex.sdk.adContent.util.CountdownManager;

public class FullscreenAdContent extends FullVideoAdContent {

    private BitmapDrawable backgroundDrawable;

    @Override
    public void loadAdContent(AdContentData adContentData, boolean force) {

        // getLaunch and getVideoStart must be non-null. Example: a launch of threshold becomes
        // auto, and any other value is left as is; the passed data object itself is changed before
        // the parent loads it.
        if (adContentData.getContentBehavior().getLaunch().equals("threshold")) {
            adContentData.getContentBehavior().setLaunch("auto");
        }

        if (adContentData.getContentBehavior().getVideoStart().equals("threshold")) {
            adContentData.getContentBehavior().setVideoStart("auto");
        }

        super.loadAdContent(adContentData, force);
    }

    @Override
    public void attachView(ViewGroup view) {

        setFullscreen(true);
        super.attachView(view);

        if (!isPlaying()) {
            // The video is not currently playing
            super.prepareAdStart();
        }
    }

    @Override
    public void resumeVideo() {

        // Only VAST creatives are resumed and other creative types ignore the call; pauseVideo
        // follows the same rule.
        switch (adContentData.getCreativeDataType()) {
            case CreativeDataVast:
                super.resumeVideo();
                break;
            default:
                break;
        }
    }

    @Override
    public void pauseVideo() {
        switch (adContentData.getCreativeDataType()) {
            case CreativeDataVast:
                super.pauseVideo();
                break;
            default:
                break;
        }
    }

    @Override
    public void release() {
        // The drawable is cleared for every creative type, but the inherited release chain runs
        // only for VAST creatives with data present.
        setBackgroundDrawable((BitmapDrawable) null);

        if (adContentData != null) {
            switch (adContentData.getCreativeDataType()) {
                case CreativeDataVast:
                    super.release();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public boolean isClosable() {
        return true;
    }

    public BitmapDrawable getBackgroundDrawable() {
        return backgroundDrawable;
    }

    public void setBackgroundDrawable(BitmapDrawable backgroundDrawable) {
        this.backgroundDrawable = backgroundDrawable;
    }

    //region public API client calls

    @Override
    public void requestClose() {

        // Unlike the base class, this does not set closeRequested; it releases at once, between
        // the will-dismiss and did-dismiss callbacks.
        ConsoleLog.d("FullscrenAdContent", "requestClose");
        if (videoListener != null) {
            videoListener.videoWillDismissFullscreen();
        }

        release();

        if (externalListener != null) {
            externalListener.onEvent("collapse");
        }

        if (videoListener != null) {
            videoListener.videoDidDismissFullscreen(false);
        }
    }

    @Override
    public void showEndScreen() {

        // The endscreen event is sent even when no view is attached or the end screen is already
        // showing.
        if (externalListener != null) {
            externalListener.onEvent("endscreen");
        }

        if (adContentView != null && !adContentView.endScreenIsVisible()) {
            adContentView.showEndScreen(configuration.endScreenMode);

            // A running end-screen countdown is kept; a new one starts only when none exists or
            // the last one has finished.
            if (endScreenCountdownManager == null || endScreenCountdownManager.isFinished()) {
                endScreenCountdownManager = new CountdownManager(adContentView.getEndScreen().getCountDown(), adContentView.getEndScreen().getDonutProgress(), endScreenCountdownListener);
            }
        }
    }

    @Override
    protected void replay() {

        super.replay();

        // Without a view there are no buttons to hide.
        if (adContentView == null) {
            return;
        }

        // Hide the "close" and "sound" buttons
        if (adContentView.getSoundButton() != null)
            adContentView.getSoundButton().setVisibility(View.GONE);

        if (adContentView.getCloseButton() != null)
            adContentView.getCloseButton().setVisibility(View.GONE);
    }

    @Override
    public void requestSkip() {
        ConsoleLog.v("FullscrenAdContent", "requestSkip");

        super.requestSkip();
    }

    //endregion

    //region lifecycle for native video

    @Override
    public void notifyWillExpand() {

        adContentListener.adWillExpand();
    }

    @Override
    public void notifyDidCloseBrowser() {
        // Nothing to do
    }

    @Override
    public void handleFullscreenDismiss() {
        // Only announces the collapse; onFullscreenDismissed later reports the share watched and
        // releases.
        adContentListener.adWillCollapse();
    }

    @Override
    public void onFullscreenDismissed() {
        if (videoPlayer != null) {
            // Duration is in milliseconds and clamped to at least 1 second to avoid dividing by
            // zero. Multiplying before dividing gives 30 of 60 seconds as 30*100/60 = 50.
            int totalDurationInSeconds = (int) videoPlayer.getDuration() / 1000;

            totalDurationInSeconds = totalDurationInSeconds <= 0 ? 1 : totalDurationInSeconds;

            adContentListener.adDidCollapse(elapsedSeconds * 100 / totalDurationInSeconds);
        }
        else {
            // With no player, the share watched is reported as 0.
            adContentListener.adDidCollapse(0);
        }

        release();
    }

    @Override
    public void onPlayerLoaded() {

        ConsoleLog.v("FullscrenAdContent", "nativeVideoPlayerIsLoaded");
        if (adContentListener != null) {
            adContentListener.adDidLoad();
        }
    }

    @Override
    public void onPlayerTouched(boolean userTouch) {

        ConsoleLog.v("FullscrenAdContent", "displayPlayerDidTouch");
        // Checks run in order and any one ends the touch: full-screen mode, a visible end screen
        // (whose countdown is removed), a player click behavior other than click, and an empty
        // click-through url. Only a touch that passes all four pauses the video and opens the url.
        if (isFullscreen) {
            return;
        }

        if (adContentView != null && adContentView.endScreenIsVisible()) {
            adContentView.getEndScreen().removeCountdown();
            return;
        }

        if (!adContentData.getContentBehavior().getPlayerClick().equals("click")) {
            return;
        }

        if (TextUtils.isEmpty(adContentData.getClickThroughUrl())) {
            return;
        }

        // Pause video playback
        requestPause();

        // Open the clickthrough url
        openBrowser(adContentData.getClickThroughUrl(), userTouch, true);
    }

    //endregion

    @Override
    public void onVideoComplete() {
        //Do nothing
    }

    @Override
    public void onVideoPaused() {
        //Do nothing
    }

    @Override
    public void onProgress(long progress) {

        super.onProgress(progress);
    }

    @Override
    public void setFullscreen(boolean bol) {
        //Do nothing
    }

    @Override
    public void notifyWillCollapse() {
        //Do nothing
    }

    @Override
    public void onVideoResumed() {

        super.onVideoResumed();
    }

    /**
     * Passes a null context and configuration. getConfiguration then returns a fresh default on
     * each call, and FullVideoAdContent.openUrl returns at once on a null context.
     */
    protected FullscreenAdContent() {
        super(null, null);
    }
}

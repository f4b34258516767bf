/*
 * Plays a VAST video ad and ties the player, the ad views and event tracking together.
 * loadAdContent picks a VPAID player or one from MelsadexVideoPlayerFactory, then inits and
 * preloads it; attachView wires every control's click to onClick and then applies the PlayerState.
 * Player callbacks feed BillableTrackingManager and notify the VideoAdContentListener, and
 * onPlayerLoaded starts the behaviour flow through prepareAdStart. Fullscreen runs from
 * onVideoResumed through onPrepare to handleFullscreenDismiss and onFullscreenDismissed, keyed by
 * isFullscreen, which isClosable returns. Flags such as playbackFinished, skipRequested and
 * isSoundStartPending are shared across these paths, and release clears listeners, bitmaps and
 * flags.
 */
package tv.melsadex.sdk.adContent.video;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import tv.melsadex.adserver.adData.AdContentData;
import tv.melsadex.adserver.adData.VastAdContentData;
import tv.melsadex.logger.ConsoleLog;
import tv.melsadex.sdk.adContent.AdContent;
import tv.melsadex.sdk.adContent.AdContentListener;
import tv.melsadex.sdk.adContent.ExternalAdContentListener;
import tv.melsadex.sdk.adContent.display.utils.ImageDownloader;
import tv.melsadex.sdk.adContent.util.CountdownListener;
import tv.melsadex.sdk.adContent.util.CountdownManager;
import tv.melsadex.sdk.adContent.video.ui.player.MelsadexVideoPlayer;
import tv.melsadex.sdk.adContent.video.ui.player.MelsadexVideoPlayerFactory;
import tv.melsadex.sdk.adContent.video.ui.player.MelsadexVideoPlayerListener;
import tv.melsadex.sdk.adContent.video.ui.player.vpaidPlayer.VPAIDException;
import tv.melsadex.sdk.adContent.video.ui.player.vpaidPlayer.VPAIDPlayer;
import tv.melsadex.sdk.adContent.views.AdContentView;
import tv.melsadex.sdk.publisher.MelsadexConfiguration;
import tv.melsadex.sdk.util.ViewUtils;
import tv.melsadex.utils.MelsadexRes;

/**
 * Video ad content: drives the video player, the ad views and the tracking of the video ad
 */

public class VideoAdContent extends AdContent implements View.OnClickListener, ImageDownloader.ImageDownloaderCallback, MelsadexVideoPlayerListener {
    /**
     * Same object as adContentData, typed as VastAdContentData; set by setAdContentData.
     */
    protected VastAdContentData vastContentData;
    protected VideoAdContentListener videoListener;

    /**
     * Whole seconds of playback last seen by onProgress; only a change of this value triggers
     * progress tracking, and onVideoComplete divides it by the duration to report the percentage
     * watched.
     */
    protected int elapsedSeconds;
    /**
     * Reset to zero together with elapsedSeconds and startOffset in release and replay.
     */
    protected long elapsedMillis;
    protected int startOffset;

    /**
     * Tracks the billable events of the ad
     */
    protected BillableTrackingManager billableTracker;

    /**
     * Video Player component
     */
    protected MelsadexVideoPlayer videoPlayer;
    /**
     * Set true by onVideoResumed and false by onFullscreenDismissed; isClosable returns it, so
     * every "closable" branch really means "in fullscreen".
     */
    protected boolean isFullscreen = false;
    /**
     * Passed to true once the video playback has finished
     */
    private boolean playbackFinished;
    /**
     * When true, resumeIfAllowed refuses to resume; resetFlags clears it.
     */
    private boolean isManuallyPaused;
    /**
     * Set by prepareAdStart when the sound start type is "countdown"; onProgress unmutes once that
     * many seconds have played, and a sound button click clears it so the scheduled unmute cannot
     * override the user's choice.
     */
    private boolean isSoundStartPending = false;
    /**
     * Passed to true if the ad is muted while in fullscreen
     */
    private boolean wasMutedByUser = false;
    /**
     * Closes the ad when the end screen countdown finishes
     */
    protected CountdownListener endScreenCountdownListener = new CountdownListener() {
        // Delegates to countdownEndScreenFinished, which calls requestClose, so an auto-closing
        // end screen closes the ad when its countdown ends.
        @TargetApi(12)
        @Override
        public void onCountdownFinished() {
            countdownEndScreenFinished();
        }
    };

    /**
     * Countdown of the end screen
     */
    protected CountdownManager endScreenCountdownManager;
    /**
     * Set by onImageReady; applied in attachView when the download finished before the view
     * existed, and again in notifyDidExpand. Recycled in release.
     */
    private Bitmap brandLogoBitmap;
    /**
     * Blurred copy of a player frame produced by BlurImage and used as the end screen background;
     * onEndScreenFrameRequested creates it only while it is null or recycled.
     */
    private Bitmap endScreenFrame;
    /**
     * When EXTERNAL, resumeIfAllowed ignores any resume that is not forced.
     */
    protected AdContent.PlaybackControl playbackControl;
    /**
     * Holds the requested play, mute and visibility state; applyState is called from attachView
     * and prepareAdStart to push that state to the player and views.
     */
    protected PlayerState playerState = new PlayerState(this);
    /**
     * Built on the context's main looper; onImageReady and onError post their view changes through
     * it so they run on the main thread whichever thread calls them.
     */
    protected Handler mainHandler;

    /**
     * When true, resumeIfAllowed refuses to resume; resetFlags clears it.
     */
    private boolean isSuspended;

    /**
     * The handler is bound to the main looper here, before any download callback can post to it.
     */
    public VideoAdContent(Context context, MelsadexConfiguration config) {
        super(context, config);
        mainHandler = new Handler(context.getMainLooper());
    }

    /**
     * Casts unconditionally, so data that is not a VastAdContentData throws ClassCastException; a
     * new BillableTrackingManager is built for each data object set.
     */
    @Override
    public void setAdContentData(AdContentData adContentData) {
        super.setAdContentData(adContentData);
        this.vastContentData = (VastAdContentData) adContentData;
        this.billableTracker = new BillableTrackingManager((VastAdContentData) adContentData);
    }

    /**
     * Resets the flags
     */
    protected void resetFlags() {
        // Called by release; clearing playbackFinished lets onPlayerComplete track again on a
        // reused instance.
        isManuallyPaused = false;
        isSuspended = false;
        playbackFinished = false;
    }

    /**
     * Receives the video lifecycle events: start, pause, resume, mute, fullscreen changes and
     * stop.
     */
    public void setVideoListener(VideoAdContentListener videoListener) {
        this.videoListener = videoListener;
    }


    /**
     * Beyond the base call, only VAST data with a media file creates a player; any other data
     * leaves videoPlayer as it was.
     */
    @Override
    public void loadAdContent(AdContentData adContentData, boolean adAutoplay) {
        super.loadAdContent(adContentData, adAutoplay);

        if (adContentData != null && adContentData instanceof VastAdContentData && adContentData.getMediaFile() != null) {
            // An apiFramework of exactly "VPAID" selects VPAIDPlayer with the VAST parameters;
            // anything else, null included, goes to the factory, which also receives the autoplay
            // flag.
            if (adContentData.getMediaFile().apiFramework != null && adContentData.getMediaFile().apiFramework.equals("VPAID")) {
                videoPlayer = new VPAIDPlayer(context, adContentData.getMediaFile(), ((VastAdContentData) adContentData).getParameters(), this);
            } else {
                videoPlayer = MelsadexVideoPlayerFactory.createPlayer(context, getAdContentData().getMediaFile(), this, adAutoplay);
            }

            // A factory that returns no player is reported as adPlayerError with an
            // InstantiationException, and loading stops before the logo download and init.
            if (videoPlayer == null) {
                if (adContentListener != null)
                    adContentListener.adPlayerError(new InstantiationException("Unable to instantiate player"));
                return;
            }

            //Download image for brandLogo
            if (adContentData.getContentComponents() != null && adContentData.getContentComponents().getBrandLogo().isDisplay()
                    && !TextUtils.isEmpty(adContentData.getContentValues().getLogoUrl())) {
                // The logo is fetched only when the brand logo component is set to display and the
                // URL is not empty; the result arrives asynchronously in onImageReady or onError.
                ImageDownloader.getInstance().download(
                        adContentData.getContentValues().getLogoUrl(),
                        this);
            }

            //pass property "start" to player before init
            if (adContentData.getContentBehavior() != null) {
                // Only the value "auto" turns autostart on; any other value keeps the player's own
                // default.
                if (adContentData.getContentBehavior().getVideoStart().equals("auto")) {
                    videoPlayer.setAutoStart(true);
                }
            }
            // Order matters: init comes before the VPAID interaction switch, preLoad and the
            // volume setting.
            videoPlayer.init();

            // VPAID interaction is enabled only when the player click behaviour is exactly
            // "click".
            if (videoPlayer instanceof VPAIDPlayer) {
                if (adContentData.getContentBehavior() != null) {
                    if (adContentData.getContentBehavior().getPlayerClick() != null) {
                        if (adContentData.getContentBehavior().getPlayerClick().equals("click")) {
                            ((VPAIDPlayer) videoPlayer).enabledVpaidInteraction(true);
                        }
                    }
                }
            }
            // Completion comes back through onPlayerLoaded, which calls prepareAdStart.
            videoPlayer.preLoad();
            // Initial volume comes from the main volume value of the content values.
            videoPlayer.setSoundVolume(adContentData.getContentValues().getVolumeValues().mMain);
        }
    }

    /**
     * Registers this object as click listener on each control the view provides; onClick then
     * dispatches on the view id.
     */
    @Override
    public void attachView(ViewGroup adContentView) {
        super.attachView(adContentView);

        if (adContentView instanceof AdContentView) {
            AdContentView adContentViewCasted = (AdContentView) adContentView;
            if (adContentViewCasted.getSoundButton() != null)
                adContentViewCasted.getSoundButton().setOnClickListener(this);

            if (adContentViewCasted.getCloseButton() != null)
                adContentViewCasted.getCloseButton().setOnClickListener(this);

            if (adContentViewCasted.getCallToActionButton() != null)
                adContentViewCasted.getCallToActionButton().setOnClickListener(this);

            if (adContentViewCasted.getCredits() != null)
                adContentViewCasted.getCredits().setOnClickListener(this);

            if (adContentViewCasted.getEndScreen() != null)
                adContentViewCasted.getEndScreen().setReplayClickListener(this);

            if (adContentViewCasted.getEndScreen() != null)
                adContentViewCasted.getEndScreen().setCallClickListener(this);

            if (adContentViewCasted.getPlaybutton() != null)
                adContentViewCasted.getPlaybutton().setOnClickListener(this);

            // If the logo downloaded before attach, it is applied now without animation; a later
            // download is handled by onImageReady.
            if (adContentViewCasted.getBrandLogo() != null) {
                adContentViewCasted.getBrandLogo().setOnClickListener(this);
                if (brandLogoBitmap != null)
                    adContentViewCasted.getBrandLogo().setImage(brandLogoBitmap, false);
            }
        }

        // The player attaches to the container first so that applyState can act on a player that
        // already has its view.
        if (videoPlayer != null)
            videoPlayer.attach(context, adContentView);

        playerState.applyState();
    }

    /**
     * The visibility value is mirrored into the ad data as well as the base state.
     */
    @Override
    public void setAdState(int viewibility) {
        super.setAdState(viewibility);
        if (adContentData != null)
            adContentData.setVisibility(viewibility);
    }

    /**
     * Returns early when the end screen is already visible, so repeated calls neither restart the
     * countdown nor rewind twice.
     */
    public void showEndScreen() {
        if (adContentView == null || adContentView.endScreenIsVisible())
            return;

        //If a blurred image was already generated and End Screen is close able by user only, apply frame from last played
        if (endScreenFrame != null && !adContentView.getEndScreen().isAutoclose()
                && adContentView.getEndScreen().getCountDown() > 0) {
            // The blurred frame is used only for an end screen that the user must close and that
            // has a positive countdown.
            adContentView.getEndScreen().updateImageBackground(endScreenFrame);
        }

        // In fullscreen the end screen uses mode 0; inline it uses configuration.endScreenMode.
        if (isClosable())
            adContentView.showEndScreen(0);
        else
            adContentView.showEndScreen(configuration.endScreenMode);

        //Instantiate countdown only
        if (endScreenCountdownManager == null || endScreenCountdownManager.isFinished()) {
            // A new countdown is created only when none exists or the last one finished, so a
            // running countdown survives repeated calls; an auto-closing end screen shows its
            // donut progress and ends via endScreenCountdownListener, any other hides the donut.
            if (adContentView.getEndScreen().isAutoclose()) {
                adContentView.getEndScreen().getDonutProgress().setVisibility(View.VISIBLE);
                //Start countdown
                endScreenCountdownManager = new CountdownManager(
                        adContentView.getEndScreen().getCountDown(),
                        adContentView.getEndScreen().getDonutProgress(),
                        endScreenCountdownListener);
                // When the ad is not in view the countdown starts paused; setFullscreen resumes or
                // pauses it later.
                if (playerState != null && !playerState.getInView())
                    endScreenCountdownManager.pause();
            } else
                adContentView.getEndScreen().getDonutProgress().setVisibility(View.INVISIBLE);

        }

        // Rewinding then pausing leaves the player at the start, ready for replay.
        if (videoPlayer != null) {
            videoPlayer.rewind();
            videoPlayer.pause();
        }

    }

    /**
     * Does nothing after playback finished; the listener hears videoDidResume before start is
     * called.
     */
    public void resumeVideo() {
        if (playbackFinished)
            return;

        if (videoPlayer != null) {
            videoListener.videoDidResume();
            //Resume to currentTime showed
            videoPlayer.start();

            // The sound button's vumeter animates only while playing; pauseVideo turns it off.
            if (adContentView != null && adContentView.getSoundButton() != null)
                adContentView.getSoundButton().setVumeterPlayback(true);

        }
    }

    /**
     * Pauses without notifying the listener; requestPause adds videoDidPause on top of this.
     */
    public void pauseVideo() {
        if (videoPlayer != null)
            videoPlayer.pause();

        if (adContentView != null && adContentView.getSoundButton() != null)
            adContentView.getSoundButton().setVumeterPlayback(false);

    }

    /**
     * Releases countdown, listeners, player and bitmaps, then resets state and flags; callers
     * needing a listener afterwards, like onFullscreenDismissed, must copy it first.
     */
    @Override
    public void release() {
        super.release();
        if (endScreenCountdownManager != null) {
            endScreenCountdownManager.release();
        }

        endScreenCountdownListener = null;
        videoListener = null;
        adContentListener = null;

        if (videoPlayer != null) {
            videoPlayer.release();
            videoPlayer = null;
        }

        if (brandLogoBitmap != null) {
            brandLogoBitmap.recycle();
            brandLogoBitmap = null;
        }

        // The end screen frame is checked for isRecycled before recycling; both bitmaps are nulled
        // after.
        if (endScreenFrame != null && !endScreenFrame.isRecycled())
            endScreenFrame.recycle();

        endScreenFrame = null;

        // Reset the player state
        playerState.reset();

        //Reset flags
        elapsedSeconds = 0;
        elapsedMillis = 0;
        startOffset = 0;
        // Restoring clickable lets resumeIfAllowed proceed on the next use.
        clickable = true;
        wasMutedByUser = false;
        resetFlags();
    }

    /**
     * Without a player this logs and reports false.
     */
    public boolean isPlaying() {
        if (videoPlayer != null)
            return videoPlayer.isPlaying();
        else {
            ConsoleLog.d("VideoAdContent", "#" + adContentId + " Null nativeVideoPlayer");
            return false;
        }
    }

    /**
     * Without a player this logs and reports not muted.
     */
    public boolean isMuted() {
        if (videoPlayer != null)
            return videoPlayer.isMuted();
        else {
            ConsoleLog.d("VideoAdContent", "#" + adContentId + " Null nativeVideoPlayer");
            return false;
        }
    }

    /**
     * Closable exactly when in fullscreen; mute tracking, end screen mode, skip handling and click
     * behaviour all branch on it.
     */
    @Override
    public boolean isClosable() {
        return isFullscreen;
    }

    /**
     * True only with a visible, non-vumeter sound button showing its mute control while the player
     * is unmuted; a ratio above 1.01 outside fullscreen forces false. Example: ratio 1.78 inline
     * gives false, ratio 1.0 goes on to the sound button checks.
     */
    @Override
    public boolean isRepeatable() {
        boolean repeat = false;

        if (adContentView == null || adContentView.getSoundButton() == null)
            return repeat;

        //Do not allow if full screen allowed
        if (videoPlayer != null && videoPlayer.getRatio() > 1 + 0.01 && !isClosable())
            return repeat;

        if (!isMuted() && !adContentView.getSoundButton().isVumeterType() && adContentView.getSoundButton().muteBtnIsVisible() && adContentView.getSoundButton().getVisibility() == View.VISIBLE)
            repeat = true;

        return repeat;
    }

    public MelsadexVideoPlayer getVideoPlayer() {
        return videoPlayer;
    }

    /**
     * Start countdown for close or skip button
     */
    @Override
    public void startCountdown() {
        //If player is released, skipping
        if (videoPlayer != null && videoPlayer.isReleased())
            return;

        // A released player skips the countdown above; a null player still reaches the base
        // countdown.
        super.startCountdown();
    }

    @Override
    public void startCountdownView(TextView textView, CountdownListener countdownListener) {
        // Binding needs the view, its close button and an existing countdownManager; otherwise the
        // request is logged and dropped.
        if (adContentView == null || adContentView.getCloseButton() == null || countdownManager == null) {
            ConsoleLog.v("VideoAdContent", "Unable to register TextView, null mAdContentVideoViews");
            return;
        }

        countdownManager.bindTextView(textView, countdownListener);
    }


    /**
     * A non-forced resume, so it is refused while playback is EXTERNAL.
     */
    public void requestResume() {
        this.resumeIfAllowed(false);
    }

    /**
     * Checks run in this order: finished, countdown start, external control, autoplay, clickable,
     * manual pause or suspension; the countdown starts even when a later check refuses the resume.
     */
    public void resumeIfAllowed(boolean isResumeForced) {
        //If playback finished, do nothing
        if (playbackFinished)
            return;

        ConsoleLog.v("VideoAdContent", "requestResume");

        if (countdownManager == null) {
            startCountdown();
        }

        //Playback is managed by the publisher until a forced resume
        if (!isResumeForced && playbackControl == PlaybackControl.EXTERNAL) {
            ConsoleLog.w("VideoAdContent", "Melsadex Ad is curently managed by the publisher until next external requestResume");
            return;
        }

        // Autoplay players are not resumed from here.
        if (videoPlayer != null && videoPlayer.isAutoPlay())
            return;

        if (!clickable) {
            ConsoleLog.w("VideoAdContent", "Container not ready, unable to requestResume");
            return;
        }

        //If manually paused or suspended -> do nothing
        if ((isManuallyPaused) || isSuspended)
            return;

        resumeVideo();
    }


    /**
     * Pauses and tells the listener; no-op once playback finished.
     */
    public void requestPause() {
        //If playback finished, do nothing
        if (playbackFinished)
            return;

        ConsoleLog.v("VideoAdContent", "requestPause");
        pauseVideo();
        videoListener.videoDidPause();
    }

    /**
     * Mutes and tracks only when the player is not already muted, tracking only for user actions;
     * the button and wasMutedByUser are updated in every case.
     */
    public void requestMute(boolean isAction) {
        if (getVideoPlayer() == null)
            return;

        if (!getVideoPlayer().isMuted()) {
            ConsoleLog.d("VideoAdContent", "requestMute isUserAction:" + isAction);
            getVideoPlayer().mute();
            if (isAction)
                billableTracker.trackMute(context);
            videoListener.videoDidMute();
        }

        // In fullscreen, records that the mute came through this method; onFullscreenDismissed
        // compares it with the player state.
        if (isClosable())
            wasMutedByUser = true;

        if (adContentView != null && adContentView.getSoundButton() != null)
            adContentView.getSoundButton().setMuted(true);
    }

    /**
     * Unmutes with the configured fade duration; tracking and listener calls happen only when the
     * player was muted.
     */
    public void requestUnmute(boolean isAction) {

        if (getVideoPlayer() == null)
            return;

        if (getVideoPlayer().isMuted()) {
            ConsoleLog.d("VideoAdContent", "requestUnmute isUserAction:" + isAction);
            getVideoPlayer().unMute(adContentData.getContentValues().getVolumeValues().mFadeDuration);
            if (isAction)
                billableTracker.trackUnmute(context);
            videoListener.videoDidUnmute();
        }

        // In fullscreen, clears the user-mute record set by requestMute.
        if (isClosable())
            wasMutedByUser = false;

        if (adContentView != null && adContentView.getSoundButton() != null)
            adContentView.getSoundButton().setMuted(false);
    }


    /**
     * Hides the components and sends stop events; hiding the container and the "collapse" event
     * happen only while a video listener is set.
     */
    @Override
    public void requestClose() {
        super.requestClose();

        if (adContentView != null)
            adContentView.hideComponents();

        if (videoListener != null) {
            videoListener.videoWillStop();
            videoListener.videoDidStop();

            if (adContentListener != null)
                adContentListener.adRequestHideContainer();

            // The "collapse" event is sent only when closing from fullscreen.
            if (isClosable() && externalListener != null)
                externalListener.notifyEvent("collapse");
        }
    }

    /**
     * Sets skipRequested after the base call, tracks the skip and notifies the listeners. Inline
     * it stops at once; in fullscreen the stop waits for onFullscreenDismissed, which sees
     * skipRequested.
     */
    @Override
    public void requestSkip() {
        super.requestSkip();
        skipRequested = true;
        if (adContentListener != null)
            adContentListener.adDidSkip();

        if (adContentView != null)
            adContentView.hideComponents();


        billableTracker.trackSkip(context);

        if (externalListener != null)
            externalListener.onAdSkipped();

        // Inline skip pauses between videoWillStop and videoDidStop, then hides the container and
        // resets the player state.
        if (!isClosable()) {
            videoListener.videoWillStop();
            pauseVideo();
            videoListener.videoDidStop();

            if (adContentListener != null)
                adContentListener.adRequestHideContainer();

            playerState.reset();
        }

    }


    // ########## Fullscreen mode ########## //

    @Override
    public void setFullscreen(boolean isFullscreen) {
        //To update viewability with last playstate requested
        playerState.onViewabilityChanged(isFullscreen);

        //But, if endscreen activated
        if (adContentView == null || !adContentView.endScreenIsVisible())
            return;

        // The value passed in goes to playerState as viewability; while an end screen countdown
        // exists, true resumes it and false pauses it.
        if (endScreenCountdownManager == null)
            return;

        if (isFullscreen)
            endScreenCountdownManager.resume();
        else
            endScreenCountdownManager.pause();

    }

    /**
     * The logo animates during the expand transition; notifyDidExpand stops it.
     */
    @Override
    public void notifyWillExpand() {
        super.notifyWillExpand();
        if (adContentView != null && adContentView.getBrandLogo() != null) {
            adContentView.getBrandLogo().setAnimating(true);
        }
    }

    /**
     * The logo animates during the collapse transition as well.
     */
    @Override
    public void notifyWillCollapse() {
        super.notifyWillCollapse();
        if (adContentView != null && adContentView.getBrandLogo() != null) {
            adContentView.getBrandLogo().setAnimating(true);
        }
    }

    /**
     * After expanding, components return and the logo is set again with animation.
     */
    @Override
    public void notifyDidExpand() {
        super.notifyDidExpand();
        if (adContentView != null) {
            adContentView.showComponents();
            if (adContentView.getBrandLogo() != null) {
                adContentView.getBrandLogo().setAnimating(false);
                adContentView.getBrandLogo().setImage(brandLogoBitmap, true);
            }
        }
    }

    /**
     * Reports the percentage watched before releasing. Example: duration 30000 ms gives 30 s, and
     * elapsedSeconds 15 reports 50; durations under one second give 0 and are raised to 1 so the
     * division cannot be by zero.
     */
    @Override
    public void onVideoComplete() {
        //Report the played percentage, then release
        if (videoPlayer != null && !videoPlayer.isReleased()) {
            int videoDuration = (int) videoPlayer.getDuration() / 1000;
            videoDuration = videoDuration > 0 ? videoDuration : 1;
            adContentListener.adDidCollapse(elapsedSeconds * 100 / videoDuration);
        } else {
            adContentListener.adDidCollapse(0);
        }

        if (adContentView != null && adContentView.getBrandLogo() != null) {
            adContentView.getBrandLogo().setAnimating(false);
        }

        // Cleared after release; replay returns early while closeRequested is set.
        release();
        closeRequested = false;
    }

    /**
     * Enters fullscreen: the listener is warned, isFullscreen set, then the player told; onPrepare
     * completes the entry.
     */
    @Override
    public void onVideoResumed() {
        super.onVideoResumed();

        videoListener.videoWillEnterFullscreen();

        isFullscreen = true;
        if (videoPlayer != null)
            videoPlayer.onGoInFullscreen();
    }

    /**
     * Fullscreen is active: tracks the entry and unmutes as a user action, then resets
     * wasMutedByUser as the baseline for the comparison on exit.
     */
    @Override
    public void onPrepare() {
        super.onPrepare();
        //Player in full screen, call the delegate
        videoListener.videoDidEnterFullscreen();

        billableTracker.trackFullscreenEnter(context);

        //Set to unmute when fullscreen mode
        requestUnmute(true);
        wasMutedByUser = false;
    }

    /**
     * First step of leaving fullscreen; onFullscreenDismissed finishes it after the player has
     * come back.
     */
    public void handleFullscreenDismiss() {
        if (videoListener != null)
            videoListener.videoWillDismissFullscreen();

        if (videoPlayer != null)
            videoPlayer.onComeBackFromFullscreen();
    }

    /**
     * Leaves fullscreen: tracks the exit, tells the listener whether a skip is pending, reconciles
     * mute tracking, finishes a pending skip, then restores the end screen countdown.
     */
    public void onFullscreenDismissed() {
        isFullscreen = false;

        // Track fullscreen exit
        billableTracker.trackFullscreenExit(context);

        if (videoListener != null) {
            if (skipRequested) {
                videoListener.videoDidDismissFullscreen(true);
                videoListener.videoWillStop();
            } else
                videoListener.videoDidDismissFullscreen(false);
        }

        //Track the mute state changes made while in fullscreen
        if (isMuted() && !wasMutedByUser) {
            // A muted player that was not muted through requestMute while in fullscreen is tracked
            // as a mute; an unmuted player after a requested mute is tracked as an unmute.
            billableTracker.trackMute(context);

        } else if (!isMuted() && wasMutedByUser) {
            billableTracker.trackUnmute(context);
        }

        // A skip made in fullscreen ends here; the listeners are copied because release nulls
        // them, and the stop and hide events go out afterwards.
        if (skipRequested) {
            //Keep the listeners, release() clears them
            VideoAdContentListener stoppedListener = videoListener;
            AdContentListener contentListener = adContentListener;
            release();
            if (stoppedListener != null)
                stoppedListener.videoDidStop();
            if (contentListener != null)
                contentListener.adRequestHideContainer();
        }

        if (adContentView == null || adContentView.getEndScreen() == null)
            return;

        // Nothing to restore without a countdown that is still running or stopped.
        if (endScreenCountdownManager == null || endScreenCountdownManager.isFinished())
            return;

        //If the countdown was stopped, bind it again to the end screen progress
        if (endScreenCountdownManager.isStopped()) {
            // A stopped countdown is bound to the donut progress again; a running one is removed
            // and released, so the end screen then waits for the user.
            endScreenCountdownManager.bindProgress(
                    adContentView.getEndScreen().getDonutProgress(),
                    endScreenCountdownListener);
        } else {
            adContentView.getEndScreen().removeCountdown();
            endScreenCountdownManager.release();
        }
    }


    /**
     * Inline, starting pauses playback; in fullscreen it does nothing.
     */
    @Override
    public void onStart() {
        if (!isClosable())
            requestPause();

    }

    //View binding

    public void setPlayButtonVisible(boolean isVisible) {
        // GONE removes the button from layout rather than only hiding it.
        if (adContentView == null)
            return;

        if (isVisible)
            adContentView.getPlaybutton().setVisibility(View.VISIBLE);
        else
            adContentView.getPlaybutton().setVisibility(View.GONE);
    }


    // ########## MelsadexVideoPlayerListener ########## //

    @Override
    public void onPlayerLoaded() {
        // Needs content behaviour because prepareAdStart reads it; adDidLoad is sent before the
        // start flow.
        if (adContentData == null || adContentData.getContentBehavior() == null)
            return;

        ConsoleLog.v("VideoAdContent", "nativeVideoPlayerIsLoaded");
        if (adContentListener != null)
            adContentListener.adDidLoad();


        prepareAdStart();
    }

    @Override
    public void onPlayerViewAttached() {
        // The ad is reported ready once the player view is attached.
        ConsoleLog.d("VideoAdContent", "#" + adContentId + " nativeVideoPlayerViewAttached");
        if (adContentListener != null)
            adContentListener.adIsReady();
    }

    @Override
    public void onPlayerError(Exception e) {
        // Error codes are tracked only for VAST creatives: VPAIDException reports 901, any other
        // exception 405.
        if (adContentData != null && adContentData.getCreativeDataType() != null && adContentData.getCreativeDataType().equals(AdContentData.CreativeDataType.CreativeDataVast)) {
            //Error if vast and exception type
            if (e instanceof VPAIDException) {
                adContentData.trackErrorCode(context, 901);
            } else {
                adContentData.trackErrorCode(context, 405);
            }
        }

        if (adContentListener != null) {
            adContentListener.adPlayerError(e);
        }

        // The player is released but the field is kept, so the isReleased checks in
        // startCountdown, prepareAdStart and onVideoComplete see it.
        if (videoPlayer != null)
            videoPlayer.release();
    }

    @Override
    public void onPlayerImpression() {
        // Impression and creative view are tracked together on each impression callback.
        billableTracker.trackImpression(context);
        billableTracker.trackCreativeView(context);
    }

    @Override
    public void onPlayerStarted() {
        // playerState's userClicked flag makes start tracking and videoDidStart happen once per
        // play; replay clears it so a replay tracks start again.
        if (playerState.getUserClicked())
            return;

        playerState.setUserClicked(true);
        ConsoleLog.d("VideoAdContent", "#" + adContentId + " nativeVideoPlayerDidStartPlaying");

        //Track start
        billableTracker.trackStart(context);

        //Notify listener
        if (videoListener != null) videoListener.videoDidStart();
    }

    @Override
    public void onPlayerPaused() {
        // Pauses caused by a skip are not tracked, because requestSkip pauses the player itself.
        if (videoPlayer != null && !skipRequested) {
            //Updates stats
            billableTracker.trackPause(context);
        }
    }

    @Override
    public void onPlayerResumed() {
        // Resume is tracked only after a start was recorded.
        if (videoPlayer == null) return;
        //Process if user previously activated ad
        if (playerState.getUserClicked())
            billableTracker.trackResume(context);
    }

    @Override
    public void onFirstQuartile() {
        // Quartile tracking is skipped without ad data; the same guard applies to midpoint and
        // third quartile.
        if (adContentData == null)
            return;

        billableTracker.trackFirstQuartile(context);
    }

    @Override
    public void onMidpoint() {
        if (adContentData == null)
            return;

        billableTracker.trackMidpoint(context);
    }

    @Override
    public void onThirdQuartile() {
        if (adContentData == null)
            return;

        billableTracker.trackThirdQuartile(context);
    }

    @Override
    public void onPlayerTouched(boolean isPlaying) {
        // Touches are ignored after a skip.
        if (skipRequested) return;

        // Touching the end screen cancels its auto-close countdown and keeps the end screen up.
        if (adContentView != null && adContentView.endScreenIsVisible()) {
            adContentView.getEndScreen().removeCountdown();
            if (endScreenCountdownManager != null) {
                endScreenCountdownManager.release();
            }
            return;
        }

        // In fullscreen or repeatable state a touch pauses and opens the click-through URL, if one
        // exists.
        if (isFullscreen || isRepeatable()) {
            if (TextUtils.isEmpty(adContentData.getClickThroughUrl()))
                return;

            requestPause();
            openBrowser(adContentData.getClickThroughUrl(), isPlaying, true);

        } else {
            ConsoleLog.d("VideoAdContent", "nativeVideoPlayerDidTouch : " + isPlaying);

            //If video is clicked and fullscreen mode needed -> move to landscape mode
            if (adContentData.getContentBehavior().getPlayerClick().equals("fullscreen")) {
                // In "fullscreen" click mode a ratio up to 1.01 shows the sound button and unmutes
                // instead; wider enters fullscreen. Example: 1.0 shows the button, 1.78 goes
                // fullscreen.
                if (getVideoPlayer() != null && getVideoPlayer().getRatio() <= 1 + 0.01)
                    showSoundButton();
                else
                    onVideoResumed();
            } else if (adContentData.getContentBehavior().getPlayerClick().equals("click") &&
                    !TextUtils.isEmpty(adContentData.getClickThroughUrl())) {
                // In "click" mode a touch pauses and opens the click-through URL; other modes do
                // nothing.
                requestPause();
                openBrowser(adContentData.getClickThroughUrl(), isPlaying, true);
            }
        }
    }

    @Override
    public void onSurfaceDestroyed() {
        // Surface loss is not forwarded after a skip.
        if (skipRequested) return;
        if (videoListener != null) videoListener.videoSurfaceDestroyed();
    }

    @Override
    public void onVideoSizeChanged(int width, int height, float ratio) {
        // Media file size is scaled by the ratio and truncated. Example: 640x360 with ratio 1.5
        // becomes 960x540; the view then takes the player ratio and relays out.
        getAdContentData().getMediaFile().width = (int) (width * ratio);
        getAdContentData().getMediaFile().height = (int) (height * ratio);
        if (adContentView != null && videoPlayer != null) {
            adContentView.setRatio(videoPlayer.getRatio());
            adContentView.updateSize(null);
        }
    }

    @Override
    public void onPlayerComplete() {
        // Guarded by playbackFinished so completion is tracked once; replay and resetFlags clear
        // it.
        if (playbackFinished)
            return;

        ConsoleLog.v("VideoAdContent", "#" + adContentId + " nativeVideoPlayerFinishPlaying");

        // Tracks the video complete
        billableTracker.trackComplete(context);

        // Video playback is now done
        playbackFinished = true;

        // Stop events are sent here only inline; in fullscreen the fullscreen flow handles them.
        if (videoListener != null && !isFullscreen) {
            videoListener.videoWillStop();
            videoListener.videoDidStop();
        }
        playerState.end();
    }

    @Override
    public void onProgress(long currentJobPosition) {
        if (videoPlayer == null)
            return;

        // Position is in milliseconds; progress is tracked when the whole second changes. Example:
        // 2300 then 2900 ms both give 2 and track once, 3100 gives 3 and tracks again.
        if (elapsedSeconds != (int) currentJobPosition / 1000) {
            elapsedSeconds = (int) currentJobPosition / 1000;
            //Updates stats
            billableTracker.trackProgress(context, currentJobPosition);

        }

        // Update ADContentView progressBar and CTAButton
        if (adContentView != null) {
            if (adContentView.getProgressBar() != null)
                adContentView.getProgressBar().setProgressAnimating(currentJobPosition, videoPlayer.getDuration());

            if (adContentView.getCallToActionButton() != null)
                adContentView.getCallToActionButton().updateCountdown(currentJobPosition);

            // The sound button counts down only when not repeatable.
            if (adContentView.getSoundButton() != null && !isRepeatable())
                adContentView.getSoundButton().updateCountdown(currentJobPosition);
        }

        // Delayed unmute: with a countdown of 5, position 4999 ms gives 4 and waits, 5000 ms gives
        // 5 and unmutes as a non-user action, but never in fullscreen.
        if (isSoundStartPending && adContentData.getContentBehavior().getSoundStart().mType.equals("countdown")) {
            if (adContentData.getContentBehavior().getSoundStart().mCountdown <= currentJobPosition / 1000 && !isFullscreen) {
                playerState.unmute(false);
                isSoundStartPending = false;
            }
        }
    }

    /**
     * Keeps at most one usable blurred frame; the blur runs on a background thread and the result
     * is stored in onPostExecute.
     */
    @Override
    public void onEndScreenFrameRequested() {
        //If already blurred image or null endscreen/mediaContainer return
        if (adContentView == null || adContentView.getEndScreen() == null || adContentView.getMediaContainer() == null
                || (endScreenFrame != null && !endScreenFrame.isRecycled()))
            return;

        Bitmap frame = null;
        if (videoPlayer != null) frame = videoPlayer.getCurrentFrame();

        if (frame != null) {
            BlurImage blurImage = new BlurImage();
            blurImage.execute(frame);
        }
    }

    // ########## View.onClickListener ########## //

    @Override
    public void onClick(View view) {
        // Resource ids are looked up by name on each click and compared in order, so the first
        // match wins.
        if (adContentView == null || context == null)
            return;

        final int viewId = view.getId();
        //On skip button click
        if (viewId == MelsadexRes.getResId(context, "id", "melsadex_close_button"))
            requestSkip();

            //On vumetter clicked (when endscreen is not visible) for example
        else if (viewId == MelsadexRes.getResId(context, "id", "melsadex_sound_button") && adContentView.getSoundButton() != null && adContentView.getSoundButton().isVumeterType())
            onPlayerTouched(false);

            //On sound button clicked
        else if (viewId == MelsadexRes.getResId(context, "id", "melsadex_sound_button")) {
            // Toggles through playerState as a user action and drops any pending timed unmute.
            if (isMuted()) {
                playerState.unmute(true);
                isSoundStartPending = false;
            } else {
                playerState.mute(true);
                isSoundStartPending = false;
            }
            //On callToAction button clicked
        } else if (viewId == MelsadexRes.getResId(context, "id", "melsadex_call_to_action_button")) {
            // Call to action opens the click-through URL with tracking; an empty URL does nothing.
            if (TextUtils.isEmpty(adContentData.getClickThroughUrl()))
                return;

            openBrowser(adContentData.getClickThroughUrl(), false, true);
            //On credits link clicked
        } else if (viewId == MelsadexRes.getResId(context, "id", "melsadex_credits")) {
            // Credits open with notify false, so no click-through is tracked.
            openBrowser(adContentData.getContentComponents().getCredits().getLink(), false, false);
            //On replay button clicked
        } else if (viewId == MelsadexRes.getResId(context, "id", "melsadex_end_screen_replay_btn"))
            replay();
            //On callToAction button on endScreen clicked
        else if (viewId == MelsadexRes.getResId(context, "id", "melsadex_end_screen_call_btn")) {
            if (TextUtils.isEmpty(adContentData.getClickThroughUrl()))
                return;

            openBrowser(adContentData.getClickThroughUrl(), false, true);

        } else if (viewId == MelsadexRes.getResId(context, "id", "melsadex_play_ad_button")) {
            // The play button hides itself before playback is requested from playerState.
            view.setVisibility(View.GONE);
            playerState.play();
        } else if (viewId == MelsadexRes.getResId(context, "id", "melsadex_brand_logo_button")) {
            if (TextUtils.isEmpty(adContentData.getClickThroughUrl())) return;
            openBrowser(adContentData.getClickThroughUrl(), false, true);
        }
    }

    /**
     * Called by the end screen countdown listener when the countdown ends.
     */
    public void countdownEndScreenFinished() {
        requestClose();
    }

    /**
     * A click-through is tracked only for notifying opens.
     */
    @Override
    protected void openBrowser(String clickThroughUrl, boolean isPlaying, boolean notify) {
        super.openBrowser(clickThroughUrl, isPlaying, notify);

        if (notify)
            billableTracker.trackClickThrough(context);
    }

    /**
     * Unmutes as a user action before the view checks, so sound starts even without a sound
     * button.
     */
    public void showSoundButton() {

        playerState.unmute(true);

        if (adContentView == null || adContentView.getSoundButton() == null)
            return;

        adContentView.getSoundButton().setVisibility(View.VISIBLE);
        adContentView.getSoundButton().changeToMuteType(false);
    }


    /**
     * Called when replay button is clicked
     */
    protected void replay() {
        // Refused without a view or player, or once a close was requested.
        if (adContentView == null || videoPlayer == null || closeRequested)
            return;

        // Hides the end screen and clears userClicked so onPlayerStarted tracks the replay's
        // start.
        playerState.hideEndscreen();
        playerState.setUserClicked(false);

        //Resets adContentView
        adContentView.resetViews(true);
        // Views are reset then reconfigured from the same ad data before the countdown restarts.
        adContentView.configure(adContentData);

        //Reset ADContentView component's state
        startCountdown();

        //Resets flags
        elapsedSeconds = 0;
        startOffset = 0;
        elapsedMillis = 0;

        //Resets Countdown manager
        if (endScreenCountdownManager != null) {
            // The old end screen countdown is dropped so showEndScreen creates a fresh one next
            // time.
            endScreenCountdownManager.release();
            endScreenCountdownManager = null;
        }

        //Restarts video player from beginning
        videoPlayer.restart();
        // The sound button may be absent from the layout, so it is updated only when present.
        if (adContentView.getSoundButton() != null)
            adContentView.getSoundButton().setMuted(videoPlayer.isMuted());

        // Cleared after the restart so pause, resume and completion work again for the new run.
        playbackFinished = false;
        clickable = true;

        // Same choice as a fullscreen-mode touch: in fullscreen just unmute, at ratio up to 1.01
        // show the sound button, otherwise enter fullscreen.
        if (isClosable())
            requestUnmute(true);
        else if (getVideoPlayer() != null && getVideoPlayer().getRatio() <= 1 + 0.01)
            showSoundButton();
        else
            onVideoResumed();

        if (externalListener != null)
            externalListener.onAdReplayed();

        billableTracker.trackReplay(context);
    }

    /**
     * Asks the host to show the container and hides the components meanwhile.
     */
    public void requestShowContainer() {
        adContentListener.adRequestShowContainer();
        if (adContentView != null)
            adContentView.hideComponents();
    }

    /**
     * Runs the behaviour flow once the player has loaded; a released player skips it.
     */
    final protected void prepareAdStart() {

        if (adContentData == null || adContentData.getContentBehavior() == null)
            return;

        if (videoPlayer == null || !videoPlayer.isReleased()) {

            // Behaviour is configured before applyState starts the state flow.
            playerState.configureBehavior();

            // Start the player state flow
            playerState.applyState();

            // A "countdown" sound start arms the timed unmute checked in onProgress.
            if (adContentData.getContentBehavior().getSoundStart().mType.equals("countdown")) {
                isSoundStartPending = true;
            }
        }
    }

    @Override
    public void onVpaidEvent(String eventName, String... params) {
        // AdClickThru opens a browser when its second parameter parses as true, else only tracks;
        // AdVolumeChange syncs the sound button; other events are ignored.
        switch (eventName) {
            case "AdClickThru":
                // Needs both the URL and the flag; fewer parameters drop the event.
                if (params.length < 2)
                    return;

                // Boolean.valueOf accepts "true" in any case; "1" or "yes" count as false.
                if (Boolean.valueOf(params[1])) {
                    //If user clicks Call to action in webview, launch CallToActionClicked
                    if (!TextUtils.isEmpty(params[0]) && !params[0].equals("null")) {
                        // An empty or "null" URL falls back to the ad's own click-through URL.
                        openBrowser(params[0], false, true);
                    } else if (adContentData.getClickThroughUrl() != null) {
                        openBrowser(adContentData.getClickThroughUrl(), false, true);
                    }
                } //Else only track the click
                else
                    billableTracker.trackClickThrough(context);
                break;
            case "AdVolumeChange":
                if (adContentView == null || adContentView.getSoundButton() == null || videoPlayer == null)
                    return;

                // The button follows the player's mute state after the creative changes volume.
                adContentView.getSoundButton().setMuted(videoPlayer.isMuted());
                break;
        }
    }


    // ########## ImageDownloaderCallback ########## //


    @Override
    public void onImageReady(Bitmap bitmap) {
        // Stored before the checks, so a logo arriving before attach is applied later by
        // attachView.
        brandLogoBitmap = bitmap;

        if (brandLogoBitmap == null || adContentView == null || adContentView.getBrandLogo() == null)
            return;

        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                adContentView.getBrandLogo().setImage(brandLogoBitmap, true);
            }
        });
    }

    @Override
    public void onError(Exception e) {
        // A failed download logs and hides the logo view on the main thread.
        ConsoleLog.w("VideoAdContent", "Unable to download brand logo, e: " + Log.getStackTraceString(e));
        if (adContentView == null || adContentView.getBrandLogo() == null)
            return;

        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                adContentView.getBrandLogo().setVisibility(View.GONE);
            }
        });
    }

    /**
     * Blurs one frame on a background thread and stores the result as endScreenFrame on the main
     * thread.
     */
    private class BlurImage extends AsyncTask<Bitmap, Void, Bitmap> {

        @Override
        protected Bitmap doInBackground(Bitmap... frame) {
            return blurBitmap(frame);
        }

        @Override
        protected void onPostExecute(Bitmap frame) {
            setBlurredFrame(frame);
        }

        protected Bitmap blurBitmap(Bitmap... bitmap) {
            Bitmap blurImage = null;

            // Missing input yields null, which onPostExecute still stores.
            if (bitmap == null || bitmap.length <= 0 || bitmap[0] == null)
                return blurImage;

            // Only the first bitmap passed is blurred, with the value 9 given to ViewUtils.blur.
            blurImage = ViewUtils.blur(bitmap[0], 9);

            return blurImage;
        }

        protected void setBlurredFrame(Bitmap blurredBitmap) {
            super.onPostExecute(blurredBitmap);
            // A null result leaves no frame, so a later onEndScreenFrameRequested tries again.
            endScreenFrame = blurredBitmap;
        }
    }
}

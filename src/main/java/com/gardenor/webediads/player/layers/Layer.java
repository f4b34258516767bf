/*
 * Base player layer that takes a layout holding a loading screen, a StyledPlayerView and a preroll
 * container, and builds an ExoPlayerWrapper around them. Player, ad and cast callbacks from the
 * wrapper are turned into PlayerInterface player events and Google Analytics tags, labelled with
 * the step the subclass stands for. A VAST document can be loaded into vastModel, and the outcome
 * is passed on through an optional VastResponse. Callers are expected to run setVideoURI first,
 * since it creates the MediaData that setVideoInfos, onReadyToPlay and play use. A looper-bound
 * handler then drives a progress tick about once a second between play and pause, stop or release,
 * and subclasses react through protected hooks.
 */
package com.gardenor.webediads.player.layers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.media.session.MediaSession;
import android.media.session.PlaybackState;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.gardenor.util.network.NetworkUtil;
import com.gardenor.webediads.player.R;
import com.gardenor.webediads.player.interfaces.OnBackClickListener;
import com.gardenor.webediads.player.interfaces.OnVolumeChangedListener;
import com.gardenor.webediads.player.interfaces.PlayerInterface;
import com.gardenor.webediads.player.models.MediaData;
import com.gardenor.webediads.player.models.PercentProgressionChecker;
import com.gardenor.webediads.player.models.PlayerEvent;
import com.gardenor.webediads.player.models.PlayerParams;
import com.gardenor.webediads.player.models.StepProcess;
import com.gardenor.webediads.player.models.UiConfiguration;
import com.gardenor.webediads.player.models.tags.ga.CustomDimensions;
import com.gardenor.webediads.player.models.tags.ga.CustomMetrics;
import com.gardenor.webediads.player.models.tags.ga.TaggingGA;
import com.gardenor.webediads.player.models.tags.global.PercentTracking;
import com.gardenor.webediads.player.tv.NowPlayingUtils;
import com.gardenor.webediads.player.util.MediaPlayerStateWrapper;
import com.gardenor.webediads.player.util.exoplayer.ExoPlayerWrapper;
import com.gardenor.webediads.player.vast.VASTClient;
import com.gardenor.webediads.player.views.ImaCancelButton;
import com.gardenor.webediads.player.views.LoadingScreen;

import java.util.List;

import org.torroza.sourcekit.util.HttpTools;
import org.torroza.sourcekit.vast.model.TRACKING_EVENTS_TYPE;
import org.torroza.sourcekit.vast.model.VASTModel;

/**
 * Base class of the player layers: loading screen, player wrapper, VAST loading and tagging.
 */
public abstract class Layer implements LoadingScreen.OnCancelLoadingListener, View.OnClickListener, OnBackClickListener,
        MediaPlayerStateWrapper.OnPreparedListener {


    private static final String TAG = Layer.class.getSimpleName();

    /**
     * Set by release and never cleared, so a released layer stays reported as released.
     */
    private boolean isReleased = false;
    /**
     * Makes play raise PlayerEvent.Start only on the first play after each setVideoURI. Later
     * plays raise only PlayerEvent.Play.
     */
    private boolean isStartEventSent = false;
    /**
     * Read once in the constructor to configure the new wrapper. After that, setCastEnabled
     * forwards changes directly.
     */
    private boolean isCastEnabled = true;

    /**
     * Progress tick period in milliseconds, also used as the alignment grid for rescheduling in
     * LayerHandler.
     */
    public static final int UPDATE_DELAY = 1000;
    /**
     * Static, so it is shared by every Layer in the process: only the first Layer ever constructed
     * raises the "video-player"/"starts" tag.
     */
    private static boolean isPlayerStartEventSent = false;

    private PlayerParams playerParams;

    // Events
    public static final String LAYER_TYPE = "com.gardenor.webediads.player.layerType";
    /**
     * Action of the local broadcast built by sendVastErrorEvent. The three keys below name its
     * extras.
     */
    public static final String VAST_ERROR_ACTION = "com.gardenor.webediads.player.action.VAST_ERROR";
    public static final String VAST_ERROR = "com.gardenor.webediads.player.vastError";
    public static final String VAST_URL = "com.gardenor.webediads.player.vastUrl";


    public RelativeLayout rootView;
    private StyledPlayerView exoPlayerView;
    /**
     * Container for the ad UI, which holds the cancel button while IMA ads are loaded.
     */
    private final ViewGroup prerollLayout;
    private LoadingScreen loadingScreen;
    /**
     * Created in code rather than inflated, so it has no parent until showCancelButton adds it to
     * prerollLayout.
     */
    private final ImaCancelButton cancelButton;
    private ExoPlayerWrapper exoPlayerWrapper;
    /**
     * Null until setVideoURI runs, and replaced on every call to it.
     */
    MediaData mMediaData;
    /**
     * Created in play only when the TV resource flag is set, and null otherwise, which is why
     * every other use checks for null.
     */
    MediaSession mSession;
    /**
     * Rebuilt in onReadyToPlay from the current duration, so it stays null until the player has
     * reported ready.
     */
    protected PercentProgressionChecker percentProgressionChecker;
    protected int latestPercentProgression;

    /**
     * Interface callbacks
     */
    private PlayerInterface playerInterface;

    /**
     * Set through setVastModel, either when a VAST load succeeds or directly by a caller. Tracking
     * messages are dropped while it is null.
     */
    protected VASTModel vastModel;
    private VastResponse vastResponse;

    private OnVolumeChangedListener onVolumeChangedListener;
    /**
     * Non-null only while a volume receiver is registered on the context.
     */
    private VolumeKeyReceiver keyReceiver;

    /**
     * VAST XML Listener
     */
    VASTClient.Response vastLoadingResponse = new VASTClient.Response() {
        // Stores the parsed model before notifying vastResponse, so a listener can read it with
        // getVastModel inside onVastSuccess.
        @Override
        public void onVASTSuccess(org.torroza.sourcekit.vast.model.VASTModel vastModel) {
            String ids = "vast null";
            if (vastModel != null) {
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < vastModel.getCountAd(); i++) {
                    builder.append(vastModel.getAdId()).append(' ');
                }
                ids = builder.toString();
            }
            new StringBuilder().append("ok ").append(ids);
            setVastModel(vastModel);

            if (vastResponse != null) {
                vastResponse.onVastSuccess();
            }

            HttpTools.recordWID(getContext());
        }

        // Errors are only forwarded, and vastModel keeps whatever value it had before the load.
        @Override
        public void onVASTError(Exception e) {
            if (vastResponse != null) {
                vastResponse.onVastError(e);
            }
        }
    };

    /**
     * VAST loading callbacks
     */
    public interface VastResponse {
        void onVastSuccess();

        void onVastError(Exception e);
    }


    /**
     * The layout must be a RelativeLayout containing the loading screen, exo player view and
     * preroll header/footer ids. Otherwise the cast or the skin calls fail. Because the handler
     * field is initialised with a plain Handler, construction must run on a thread with a Looper,
     * normally the main thread.
     */
    public Layer(View playerLayout, PlayerInterface playerInterface, PlayerParams playerParams) {

        this.playerInterface = playerInterface;
        this.playerParams = playerParams;
        this.rootView = (RelativeLayout) playerLayout;

        // Raise only one time
        if (!isPlayerStartEventSent) {
            isPlayerStartEventSent = true;
            raiseGoogleAnalyticsEvent("video-player", "starts");
        }

        exoPlayerView = playerLayout.findViewById(R.id.webediads_exo_player_video_view);
        prerollLayout = playerLayout.findViewById(R.id.webediads_player_video_preroll_header_footer);

        // Initialize and skin the loading view
        loadingScreen = playerLayout.findViewById(R.id.webediads_player_loading_screen);
        // Both the loading screen and the cancel button take their look from the same
        // UiConfiguration.
        loadingScreen.skin(playerParams.getUiConfiguration());
        cancelButton = new ImaCancelButton(getContext());
        cancelButton.skin(playerParams.getUiConfiguration());
        loadingScreen.setOnCancel(this);
        // The loading screen is visible from construction until setVideoURI or play hides it.
        showLoadingScreen();

        exoPlayerWrapper = new ExoPlayerWrapper(getContext(), exoPlayerView, prerollLayout, playerParams);
        exoPlayerWrapper.setCastEnabled(isCastEnabled);
        exoPlayerWrapper.setExoPlayerState(new ExoPlayerWrapper.ExoPlayerState() {

            @Override
            public void onPlayerReadyToPlay() {
                Layer.this.onReadyToPlay();
            }

            @Override
            public void onPlayerEnded() {
                Layer.this.onVideoEnded();
            }

            @Override
            public void onPlayerEvent(AdEvent event) {
                // Maps IMA ad events to tags whose category comes from TaggingGA.getCategory for
                // this layer, except LOADED, which uses the fixed "video-player" category.
                switch (event.getType()) {
                    case LOADED:
                        // Adds the cancel button to the preroll layout. ALL_ADS_COMPLETED removes
                        // it, and a LOADED while it is still shown leaves it in place.
                        showCancelButton();
                        raiseGoogleAnalyticsEvent("video-player", "calls-vast");
                        break;
                    case STARTED:
                        raiseGoogleAnalyticsEvent("starts");
                        // Keeps the cancel button above the ad views that IMA adds once the ad
                        // starts.
                        cancelButton.bringToFront();
                        break;
                    case FIRST_QUARTILE:
                        raiseGoogleAnalyticsEvent("play-25");
                        break;
                    case MIDPOINT:
                        raiseGoogleAnalyticsEvent("play-50");
                        break;
                    case THIRD_QUARTILE:
                        raiseGoogleAnalyticsEvent("play-75");
                        break;
                    case COMPLETED:
                        raiseGoogleAnalyticsEvent("finish");
                        break;
                    case CLICKED:
                        raiseGoogleAnalyticsEvent("click");
                        break;
                    case SKIPPED:
                        // A skip goes through the handler as message 5, so it reaches
                        // handleTrackingEvents on the handler thread, and only if a VAST model is
                        // set.
                        getHandler().sendTrackingEvent(TRACKING_EVENTS_TYPE.skip);
                        raiseGoogleAnalyticsEvent("skip");
                        break;
                    case ALL_ADS_COMPLETED:
                        prerollLayout.removeView(cancelButton);
                        break;
                }
            }
        });

        exoPlayerWrapper.setChromeCastState(new ExoPlayerWrapper.ChromeCastState() {
            @Override
            public void onSessionStarted() {
                raisePlayerEvent(PlayerEvent.Chromecast);
                raiseGoogleAnalyticsEvent("chromecast");
            }
        });
        // Called last so that a subclass override sees a fully wired wrapper.
        onVideoViewChanged();
    }

    /**
     * Updates the stored flag and, when the wrapper exists, the wrapper as well.
     */
    public void setCastEnabled(boolean enabled) {
        isCastEnabled = enabled;
        if (exoPlayerWrapper != null) {
            exoPlayerWrapper.setCastEnabled(enabled);
        }
    }

    /**
     * Inherited
     */

    public abstract void setOrientation(int orientation);


    // Activity interface
    public void onResume() {
        exoPlayerWrapper.onResume();
    }

    public void onPause() {
        exoPlayerWrapper.onPause();
    }

    public void onDestroy() {
        exoPlayerWrapper.onDestroy();
    }

    public boolean isReleased() {
        return isReleased;
    }

    /**
     * Stops the work this class started itself (volume receiver, progress ticks, media session)
     * but leaves the wrapper to onDestroy.
     */
    public void release() {
        isReleased = true;

        setOnVolumeChangedListener(null);
        stopEachSecondTimer();
        if (mSession != null) {
            mSession.setActive(false);
            mSession.release();
        }
    }

    /**
     * OnVolumeChangedListener :
     * only notified of mute and unmute transitions,
     * you are still responsible for volume changes.
     */
    public void setOnVolumeChangedListener(OnVolumeChangedListener onVolumeChangedListener) {
        // Registers a receiver when given a listener, and unregisters the current one when given
        // null.
        this.onVolumeChangedListener = onVolumeChangedListener;
        if (onVolumeChangedListener == null) {
            unsetVolumeChangedListener();
        } else {
            setVolumeChangedListener();
        }
    }

    private void setVolumeChangedListener() {
        keyReceiver = new VolumeKeyReceiver();
        IntentFilter filter = new IntentFilter();
        // Volume broadcasts carry the new and previous stream values that VolumeKeyReceiver reads.
        filter.addAction("android.media.VOLUME_CHANGED_ACTION");
        getContext().registerReceiver(keyReceiver, filter);
    }

    private void unsetVolumeChangedListener() {
        if (keyReceiver != null) {
            getContext().unregisterReceiver(keyReceiver);
            keyReceiver = null;
        }
    }

    /**
     * LoadingScreen cancel callback
     */
    @Override
    public void onCancelLoading() {
        if (playerInterface != null) {
            playerInterface.onCancelLoading();
        }
    }

    /**
     * MediaPlayerStateWrapper prepared callback
     */
    @Override
    public void onPrepared(MediaPlayerStateWrapper mp) {
        // Prepared callbacks from the state wrapper follow the same path as ExoPlayer's ready
        // callback.
        onReadyToPlay();
    }

    /**
     * Called when the player is ready to play
     */
    protected void onReadyToPlay() {
        // Needs mMediaData from setVideoURI. The duration is stored in the media data, pushed to
        // the TV session when one exists, and used to rebuild the percent checker with
        // PercentTracking.trackingPercentages.
        int duration = getExoPlayerWrapper().getDuration();
        mMediaData.setDuration(duration);
        if (mSession != null) {
            NowPlayingUtils.updateMetadata(getContext(), mSession, mMediaData);
        }
        percentProgressionChecker = new PercentProgressionChecker(duration, PercentTracking.trackingPercentages);
    }

    /**
     * Back button callback
     */
    @Override
    public void onBackClicked() {
    }

    @Deprecated
    public void onVideoViewChanged() {
    }

    /**
     * Called when playback ends
     */
    protected void onVideoEnded() {
    }

    /**
     * Click action
     */
    @Override
    public void onClick(View v) {
    }

    /**
     * Called when the system volume changes
     */
    protected void handleVolumeChanged(int volume, int previousVolume) {
        // Only crossings to or from zero are reported. For example 0→3 calls onUnmute, 3→0 calls
        // onMute, and 3→5 calls nothing.
        if (onVolumeChangedListener == null) {
            return;
        }

        if (previousVolume == 0 && volume > 0) {
            onVolumeChangedListener.onUnmute();
        } else if (previousVolume > 0 && volume == 0) {
            onVolumeChangedListener.onMute();
        }
    }

    /**
     * Show loading screen
     */
    public void showLoadingScreen() {
        loadingScreen.show();
    }

    public void hideLoadingScreen() {
        loadingScreen.hide();
    }

    /**
     * Handler that sends a message each second to update progress
     */
    protected LayerHandler mHandler = new LayerHandler();

    protected class LayerHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    // Clears any pending tick first, so repeated startEachSecondTimer calls still
                    // leave a single chain.
                    removeMessages(1);
                    int currentPosition = getExoPlayerWrapper().getCurrentPosition();
                    eachSecondProgress(currentPosition);
                    if (continueUpdate()) {
                        // Aligns the next tick to a whole second of media time. For example, at
                        // position 2300 the delay is 1000 − 300 = 700 ms, which lands near 3000.
                        sendMessageDelayed(obtainMessage(1), UPDATE_DELAY - (currentPosition % UPDATE_DELAY));
                    }
                    break;
                }
                case 5: {
                    // Tracking messages are dropped while no VAST model is set.
                    if (getVastModel() != null) {
                        handleTrackingEvents((TRACKING_EVENTS_TYPE) msg.obj);
                    }
                    break;
                }
                default: {
                    // Message codes other than 1 and 5 go to the subclass hook.
                    handleMessages(msg);
                    break;
                }

            }
        }
        /**
         * Posts rather than calling directly, so tracking always runs on the handler's thread,
         * after earlier queued messages.
         */
        public void sendTrackingEvent(TRACKING_EVENTS_TYPE type) {
            sendMessage(obtainMessage(5, type));
        }
    }

    protected void handleTrackingEvents(TRACKING_EVENTS_TYPE tracking_event) {
    }

    protected void handleMessages(Message msg) {
    }

    /**
     * Subclasses return false to end the tick chain after the current tick.
     */
    protected boolean continueUpdate() {
        return true;
    }


    protected void eachSecondProgress(int currentPosition) {
    }

    private void blackScreen() {
    }

    public void startEachSecondTimer() {
        // The first tick runs as soon as the handler processes it, and later ticks are rescheduled
        // by the handler itself.
        mHandler.sendEmptyMessage(1);
    }

    public void stopEachSecondTimer() {
        mHandler.removeMessages(1);


    }

    /**
     * Set video in first loading
     */
    public void setVideoURI(String adUrl, String videoUrl) {
        // Resets start tracking, so the next play raises PlayerEvent.Start again for this media.
        isStartEventSent = false;
        Uri adUri = null;
        if (adUrl != null) {
            adUri = Uri.parse(adUrl);
        }
        // A null ad URL gives a null ad URI, which means content without an ad. The video URL is
        // parsed as given.
        getExoPlayerWrapper().setVideoURI(adUri, Uri.parse(videoUrl));

        // Fresh media data is created per URI, so titles and posters set earlier must be set again
        // through setVideoInfos.
        mMediaData = new MediaData();
        mMediaData.setContentUrl(videoUrl);
        hideLoadingScreen();
    }

    public void setVideoURI(String videoUrl) {
        setVideoURI(null, videoUrl);
    }

    /**
     * Must follow setVideoURI, which creates mMediaData. The session metadata is refreshed only
     * when play has already created a session.
     */
    public void setVideoInfos(String title, String posterHdUrl, String posterUrl) {
        mMediaData.setTitle(title);
        mMediaData.setPosterHdUrl(posterHdUrl);
        mMediaData.setPosterUrl(posterUrl);

        if (mSession != null) {
            NowPlayingUtils.updateMetadata(getContext(), mSession, mMediaData);
        }
    }


    /**
     * Start video
     */
    public void play() {
        // Hides the loading screen, starts playback and ticks, raises Play each time and Start
        // only once per media. On TV builds it also activates a media session and sets it to
        // playing at the current position.
        hideLoadingScreen();
        getExoPlayerWrapper().play();
        startEachSecondTimer();
        raisePlayerEvent(PlayerEvent.Play);
        if (!isStartEventSent) {
            isStartEventSent = true;
            raisePlayerEvent(PlayerEvent.Start);
        }

        if (getResources().getBoolean(R.bool.webediads_player_is_TV)) {
            // The previous session is passed in, so repeated plays go through NowPlayingUtils with
            // the existing one.
            mSession = NowPlayingUtils.createMediaSession(getContext(), mSession);
            mSession.setActive(true);
            NowPlayingUtils.setMediaSessionState(mSession, PlaybackState.STATE_PLAYING, getExoPlayerWrapper().getCurrentPosition());
            NowPlayingUtils.updateMetadata(getContext(), mSession, mMediaData);
        }

    }

    /**
     * Pause video
     */
    public void pause() {
        // The session state is set before pausing, using the position at that moment.
        if (mSession != null) {
            NowPlayingUtils.setMediaSessionState(mSession, PlaybackState.STATE_PAUSED, getExoPlayerWrapper().getCurrentPosition());
        }
        getExoPlayerWrapper().pause();
        stopEachSecondTimer();
        raisePlayerEvent(PlayerEvent.Pause);
    }

    /**
     * Stop video
     */
    public void stop() {
        // Unlike release, this only deactivates the session and keeps it for a later play.
        getExoPlayerWrapper().stop();
        stopEachSecondTimer();
        raisePlayerEvent(PlayerEvent.Stop);
        if (mSession != null) {
            mSession.setActive(false);
        }
    }

    /**
     * Get this view context
     *
     * @return context
     */
    public Context getContext() {
        // Context and resources both come from the root layout view.
        return rootView.getContext();
    }

    public StyledPlayerView getExoPlayerView() {
        return exoPlayerView;
    }

    public void setExoPlayerView(StyledPlayerView exoPlayerView) {
        this.exoPlayerView = exoPlayerView;
    }

    public ExoPlayerWrapper getExoPlayerWrapper() {
        return exoPlayerWrapper;
    }

    public void setExoPlayerWrapper(ExoPlayerWrapper exoPlayerWrapper) {
        this.exoPlayerWrapper = exoPlayerWrapper;
    }

    public LayerHandler getHandler() {
        return mHandler;
    }

    public StepProcess getCurrentStep() {
        // The step is chosen by subclass type. Layers that are neither postroll nor main report
        // null as their step in events.
        if (this instanceof PostrollPlayerLayer) {
            return StepProcess.POSTROLL;
        } else if (this instanceof MainPlayerLayer) {
            return StepProcess.CONTENT;
        } else {
            return null;
        }
    }

    public void loadVastModel(String vastUrl) {
        // The tag is raised before the request starts. The result arrives through
        // vastLoadingResponse.
        raiseGoogleAnalyticsEvent("video-player", "calls-vast");
        new VASTClient(vastLoadingResponse).execute(vastUrl);
    }

    public VASTModel getVastModel() {
        return vastModel;
    }

    public VastResponse getVastResponse() {
        return vastResponse;
    }

    /**
     * Replaces the model even when given null, which also makes the handler drop tracking
     * messages.
     */
    public void setVastModel(VASTModel vastModel) {
        this.vastModel = vastModel;

        // Debug
        if (vastModel != null) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < vastModel.getCountAd(); i++) {
                builder.append(vastModel.getAdId()).append(' ');
            }
        }
        new Exception();

    }

    public void setVastResponse(VastResponse vastResponse) {
        this.vastResponse = vastResponse;
    }

    public PlayerInterface getPlayerInterface() {
        return playerInterface;
    }

    public PlayerParams getPlayerParams() {
        return playerParams;
    }

    public UiConfiguration getUiConfiguration() {
        return this.playerParams.getUiConfiguration();
    }

    /**
     * Player events
     */

    public void raisePlayerEvent(PlayerEvent playerEvent) {
        // Requires a non-null PlayerInterface, unlike onCancelLoading, which checks for null.
        getPlayerInterface().onPlayerEvent(getCurrentStep(), playerEvent, null);
    }

    private void showCancelButton() {
        // A button that is already attached is left in place, so repeated LOADED events do not add
        // it twice.
        if (cancelButton.getParent() == null) {
            prerollLayout.addView(cancelButton);
        }
    }

    public void raisePlayerEvent(PlayerEvent playerEvent, Bundle bundle) {
        getPlayerInterface().onPlayerEvent(getCurrentStep(), playerEvent, bundle);
    }

    /**
     * Google Analytics events
     */

    public void raiseGoogleAnalyticsEventCrash(String category, String action, String crash_details) {
        // Every String-based overload returns early when no analytics ids are configured. The full
        // five-argument form does not check and always forwards.
        if (!PlayerParams.hasGoogleAnalyticsIds()) {
            return;
        }
        CustomDimensions customDimensions = getCustomDimensions();
        customDimensions.putCrashDetails(crash_details);
        raiseGoogleAnalyticsEvent(customDimensions, getCustomMetrics(), category, action, playerParams.getContentMedia().getDefaultContentURL());
    }

    public void raiseGoogleAnalyticsEvent(String action) {
        if (!PlayerParams.hasGoogleAnalyticsIds()) {
            return;
        }
        // The category is derived from this layer, and the content URL is always the default
        // content URL of the media.
        raiseGoogleAnalyticsEvent(TaggingGA.getCategory(this), action, playerParams.getContentMedia().getDefaultContentURL());
    }

    public void raiseGoogleAnalyticsEvent(String category, String action) {
        if (!PlayerParams.hasGoogleAnalyticsIds()) {
            return;
        }
        raiseGoogleAnalyticsEvent(category, action, playerParams.getContentMedia().getDefaultContentURL());
    }

    public void raiseGoogleAnalyticsEvent(String category, String action, String contentUrl) {
        if (!PlayerParams.hasGoogleAnalyticsIds()) {
            return;
        }
        raiseGoogleAnalyticsEvent(getCustomDimensions(), getCustomMetrics(), category, action, contentUrl);
    }

    /**
     * @param customDimensions : Global data that do not change along the visit
     * @param customMetrics    : Data that change along the visit
     * @param category         : event category
     * @param action           : event action
     * @param contentUrl       : URL of the content media
     */
    public void raiseGoogleAnalyticsEvent(CustomDimensions customDimensions, CustomMetrics customMetrics, String category, String action, String contentUrl) {
        // Final hop of every analytics overload. Dimensions and metrics are built fresh for each
        // event.
        getPlayerInterface().onTaggingGoogleAnalytics(customDimensions, customMetrics, category, action, contentUrl);
    }

    /**
     * CustomDimensions
     */
    public CustomDimensions getCustomDimensions() {

        // Each dimension is added only when its value is non-null, so absent data is left out
        // rather than sent empty.
        CustomDimensions customDimensions = new CustomDimensions();

        if (playerParams.getContentMedia().getContentTitle() != null) {
            customDimensions.putVideoTitle(playerParams.getContentMedia().getContentTitle());
        }

        if (getCustomDimensionVideoPlayingTitle() != null) {
            customDimensions.putVideoPlayingTitle(getCustomDimensionVideoPlayingTitle());
        }

        String vastURL = getCustomDimensionVastURL();
        if (vastURL != null) {
            customDimensions.putVastUrl(vastURL);
        }

        String videoPlayingQuality = getCustomDimensionVideoPlayingQuality();
        if (videoPlayingQuality != null) {
            customDimensions.putVideoPlayingQuality(videoPlayingQuality);
        }

        return customDimensions;
    }


    /**
     * @return postroll vast url, or null for other layers
     */
    public String getCustomDimensionVastURL() {
        // Only postroll layers report a VAST URL, taken from the content media's postroll URL.
        if (this instanceof PostrollPlayerLayer) {
            return playerParams.getContentMedia().getPostrollVastUrl();
        } else {
            return null;
        }
    }

    /**
     * get video title
     *
     * @return title
     */
    protected String getCustomDimensionVideoPlayingTitle() {
        // For postroll the title comes from the VAST ad parameters, for the main layer from the
        // content media, and each missing link in the chain yields null.
        if (this instanceof PostrollPlayerLayer) {
            if (((PostrollPlayerLayer) this).getVastModel() != null
                    && ((PostrollPlayerLayer) this).getVastModel().getPostrollAdParameters() != null
                    && ((PostrollPlayerLayer) this).getVastModel().getPostrollAdParameters().getTitle() != null) {
                return ((PostrollPlayerLayer) this).getVastModel().getPostrollAdParameters().getTitle();
            }
            return null;
        } else if (this instanceof MainPlayerLayer && playerParams != null
                && playerParams.getContentMedia() != null && playerParams.getContentMedia().getContentTitle() != null) {
            return playerParams.getContentMedia().getContentTitle();
        } else {
            return null;
        }
    }

    public String getCustomDimensionVideoPlayingQuality() {
        if (this instanceof MainPlayerLayer) {
            // Reads the main layer's current quality field as is, so it may be null.
            return ((MainPlayerLayer) this).mCurrentQuality;
        } else {
            return null;
        }
    }


    /**
     * CustomMetrics
     */
    public CustomMetrics getCustomMetrics() {

        CustomMetrics customMetrics = new CustomMetrics();

        // A duration of -1 is left out of the metrics.
        if (getExoPlayerWrapper() != null && getExoPlayerWrapper().getDuration() != -1) {
            customMetrics.putVideoPlayingLength(getExoPlayerWrapper().getDuration());
        }
        return customMetrics;
    }


    /**
     * Hits the impressions of bad ads and removes them from the model
     */
    public void hitEventualBlackAd() {
        // Fetches the impression URLs of bad ads, passes them to NetworkUtil.hit, then removes
        // those ads. The cache is cleared only when removeBadAd reports at least one removal.
        if (vastModel == null) {
            return;
        }
        List<String> hasError = vastModel.getBadAdImpression();
        NetworkUtil.hit(hasError);
        if (hasError != null && !hasError.isEmpty()) {
            new StringBuilder().append("ad with id = 0 ").append(hasError.toString());
        }
        if (vastModel.removeBadAd() > 0) {
            vastModel.clearCache();
        }
    }

    public Resources getResources() {
        return rootView.getResources();
    }


    private class VolumeKeyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Both keys are read as ints, and Bundle returns 0 for a missing key, which
            // handleVolumeChanged treats as a muted level.
            Bundle extras = intent.getExtras();
            int newVolume = extras.getInt("android.media.EXTRA_VOLUME_STREAM_VALUE");
            int oldVolume = extras.getInt("android.media.EXTRA_PREV_VOLUME_STREAM_VALUE");
            handleVolumeChanged(newVolume, oldVolume);
        }
    }

    /**
     * Sent through LocalBroadcastManager, so only receivers registered for VAST_ERROR_ACTION in
     * this app get it. The layer's class name lets them tell which layer failed.
     */
    protected void sendVastErrorEvent(String vastUrl, Throwable error) {
        Intent intent = new Intent(VAST_ERROR_ACTION);
        intent.putExtra(LAYER_TYPE, this.getClass().getName());
        intent.putExtra(VAST_URL, vastUrl);
        intent.putExtra(VAST_ERROR, error);

        if (getContext() != null) {
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
        }
    }
}

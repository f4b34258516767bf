/*
 * Hosts a video player in a fragment and runs its playback as a chain of layers: a main content
 * layer, then, if the main layer reports that a postroll follows, a postroll layer built from the
 * main layer's VAST model. Parameters arrive through the Builder or setArguments and are merged
 * into one PlayerConfig, which is saved to the instance state bundle and restored on recreation.
 * play() builds the main layer once the fragment is added, or defers until onViewCreated. Layer
 * completion callbacks release the layer, then start the postroll or close. The host activity or
 * parent fragment must implement PlayerInterface.
 */
package com.gardenor.webediads.player.fragments;

import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.mediarouter.app.MediaRouteButton;

import com.google.android.gms.cast.framework.CastButtonFactory;
import com.gardenor.util.screen.ImmersiveUtil;
import com.gardenor.util.screen.ScreenUtil;
import com.gardenor.webediads.player.R;
import com.gardenor.webediads.player.interfaces.PlayerInterface;
import com.gardenor.webediads.player.interfaces.VideoInterface;
import com.gardenor.webediads.player.layers.Layer;
import com.gardenor.webediads.player.layers.MainPlayerLayer;
import com.gardenor.webediads.player.layers.PostrollPlayerLayer;
import com.gardenor.webediads.player.models.ContentMedia;
import com.gardenor.webediads.player.models.PlayerConfig;
import com.gardenor.webediads.player.models.PlayerEvent;
import com.gardenor.webediads.player.models.PlayerParams;
import com.gardenor.webediads.player.models.ResultAPI;
import com.gardenor.webediads.player.models.UiConfiguration;
import com.gardenor.webediads.player.models.VideoSummary;
import com.gardenor.webediads.player.models.tags.ga.GoogleAnalyticsIds;

import java.security.InvalidParameterException;

import org.torroza.sourcekit.util.HttpTools;
import org.torroza.sourcekit.vast.model.VASTModel;

public class PlayerFragment extends Fragment {
    /**
     * Delay in milliseconds before the pause check posted by onPause runs; onResume cancels it if
     * the fragment resumes within that time.
     */
    public static final int isPauseOrStopCheckDuration = 1000;
    /**
     * Bundle key under which the player params are written in onSaveInstanceState and read back in
     * onCreateView.
     */
    private static final String ARG_PARAMS = "arg-params";


    /**
     * Turned off when the route button is absent or its setup throws; each newly built layer
     * receives this flag.
     */
    private boolean isCastEnabled = true;
    /**
     * Set by destroy() and checked by the delayed pause runnable, so that runnable does not act
     * after teardown.
     */
    private boolean isDestroyed = false;
    /**
     * Set when play() is called before the fragment is added; onViewCreated clears it and calls
     * play() again.
     */
    private boolean delayPlay = false;
    /**
     * A new handler is made on each qualifying onPause; onResume removes all of its pending
     * callbacks.
     */
    private Handler pauseHandler;
    /**
     * Position captured in onPause and sought back to by the delayed pause; -1 until first
     * captured.
     */
    private int pausedPosition = -1;


    /**
     * Created in the constructor so setArguments can merge params into it before any lifecycle
     * callback runs.
     */
    private PlayerConfig mConfig;
    /**
     * The single active layer, main or postroll; null until startVideo runs, and most public
     * methods check it for null.
     */
    private Layer mCurrentLayer;

    public PlayerFragment() {
        super();
        mConfig = new PlayerConfig();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Fails fast, since layer construction and the completion paths depend on
        // getPlayerInterface().
        if (getPlayerInterface() == null) {
            throw new InvalidParameterException(getClass().getCanonicalName() + " requires its parent fragment or activity to implement " + PlayerInterface.class.getCanonicalName());
        }


        // After recreation, the saved params go through setArguments(Bundle), which wraps them in
        // PlayerParams and merges them into mConfig.
        if (savedInstanceState != null && savedInstanceState.containsKey(ARG_PARAMS)) {
            setArguments(savedInstanceState.getBundle(ARG_PARAMS));
        }

        // Update Main Screen
        if (getActivity() != null) {
            // Hardware volume keys then control the media stream, and the screen stays on while
            // this fragment's activity is shown.
            getActivity().setVolumeControlStream(AudioManager.STREAM_MUSIC);
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            getActivity().getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

            HttpTools.init(getActivity(), "2.1.3");
        }

        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.webediads_player_main_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The route button is optional in the layout; when it is missing, cast is turned off.
        MediaRouteButton mediaRouteButton = view.findViewById(R.id.webediads_player_media_route_buttonn);
        if (mediaRouteButton != null) {
            try {
                CastButtonFactory.setUpMediaRouteButton(getContext(), mediaRouteButton);
            } catch (RuntimeException e) {
                // Cast setup failed: disable cast and hide the button.
                isCastEnabled = false;
                mediaRouteButton.setVisibility(View.GONE);
            }
        } else {
            isCastEnabled = false;
        }

        // Applies fullscreen for the current screen orientation once the view exists.
        handleImmersiveMode();

        // A play() deferred before the fragment was added runs here, when getView() is available
        // for building the layer.
        if (delayPlay) {
            delayPlay = false;
            play();
        }
    }

    @Override
    public void onResume() {
        // Cancels the pause check from onPause, so a quick return does not pause or rewind
        // playback.
        if (pauseHandler != null) {
            pauseHandler.removeCallbacksAndMessages(null);
        }

        // Forwarded only once the view exists, since the layer is built on that view.
        if (mCurrentLayer != null && getView() != null) {
            mCurrentLayer.onResume();
        }

        super.onResume();
    }

    @Override
    public void onPause() {
        // Pause handling is skipped on TV.
        if (getResources().getBoolean(R.bool.webediads_player_is_TV)) {
            super.onPause();
            return;
        }

        if (mCurrentLayer != null && getView() != null) {
            mCurrentLayer.onPause();
        }


        // Only local playback that is not stopped gets the delayed check; cast playback is left
        // running.
        if (mCurrentLayer != null && mCurrentLayer.getExoPlayerWrapper().isPlaybackLocal() && !mCurrentLayer.getExoPlayerWrapper().isStopped()) {
            pausedPosition = mCurrentLayer.getExoPlayerWrapper().getCurrentPosition();

            // The no-argument Handler binds to the looper of the calling thread, here the one
            // running onPause.
            pauseHandler = new Handler();

            pauseHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // One second later, if the layer is still not paused and the fragment not
                    // destroyed, it pauses and seeks back to the position taken at onPause.
                    // Example: paused at 30000 ms, still playing at 31000 ms, so it pauses and
                    // returns to 30000 ms.
                    if (mCurrentLayer != null && !isDestroyed && !mCurrentLayer.getExoPlayerWrapper().isPaused()) {
                        mCurrentLayer.pause();

                        mCurrentLayer.getExoPlayerWrapper().seekTo(pausedPosition);
                    }

                }
            }, isPauseOrStopCheckDuration);
        }
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();

        if (mCurrentLayer != null && mCurrentLayer instanceof MainPlayerLayer) {
            MainPlayerLayer mainPlayerLayer = (MainPlayerLayer) mCurrentLayer;

            // An earlier reason, such as LAYER_CLICKED from notifyLayerClicked, is kept; only an
            // unset reason becomes USER_EXIT.
            if (mainPlayerLayer.getVideoSummary().getExitReason() == null) {
                mainPlayerLayer.getVideoSummary().setExitReason(VideoSummary.ExitReason.USER_EXIT);
            }

            // Last duration and position are narrowed from long to int; the overlay close event is
            // sent only when canShowLanguet accepts them.
            if (mainPlayerLayer.canShowLanguet((int) mainPlayerLayer.getExoPlayerWrapper().getLastDuration(),
                    (int) mainPlayerLayer.getExoPlayerWrapper().getLastCurrentPosition())) {
                mainPlayerLayer.raiseGoogleAnalyticsEvent("video-postroll", "preview-overlay-close");
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Nothing is saved unless config, params and their bundle all exist, and onCreateView
        // restores only when the key is present.
        if (mConfig != null && mConfig.getPlayerParams() != null && mConfig.getPlayerParams().getBundle() != null) {
            outState.putBundle(ARG_PARAMS, mConfig.getPlayerParams().getBundle());
        }
    }

    /**
     * Callable by the host and again from onDestroy; it calls the wrapper's onDestroy, then for
     * local playback stops and releases. mCurrentLayer is kept, and the isReleased check prevents
     * a second release.
     */
    public void destroy() {
        isDestroyed = true;

        if (mCurrentLayer != null) {
            if (mCurrentLayer.getExoPlayerWrapper() != null) {
                mCurrentLayer.getExoPlayerWrapper().onDestroy();

                if (mCurrentLayer.getExoPlayerWrapper().isPlaybackLocal()) {
                    // Stop is issued only while the player is in an active state, not stopped,
                    // idle or completed.
                    if (!mCurrentLayer.getExoPlayerWrapper().isStopped() && !mCurrentLayer.getExoPlayerWrapper().isIdle() && !mCurrentLayer.getExoPlayerWrapper().isCompleted()) {
                        mCurrentLayer.stop();
                    }

                    if (!mCurrentLayer.isReleased()) {
                        mCurrentLayer.release();
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        destroy();
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (mCurrentLayer != null) {
            // The layer gets the new orientation first, then a Rotation event carries the same
            // value in a bundle.
            mCurrentLayer.setOrientation(newConfig.orientation);

            Bundle data = new Bundle();
            data.putInt("WEBEDIADS_BUNDLE_VIDEO_ROTATION_ORIENTATION", newConfig.orientation);
            mCurrentLayer.raisePlayerEvent(PlayerEvent.Rotation, data);

            if (mCurrentLayer instanceof MainPlayerLayer) {
                MainPlayerLayer mainLayer = (MainPlayerLayer) mCurrentLayer;
                mainLayer.getVideoSummary().setIsOrientationChanged(true);
                mainLayer.getVideoSummary().setOrientation(newConfig.orientation);


                // When the params ask for it, the additional layout for the layer's current step
                // is fetched from the host and attached again.
                if (getPlayerInterface() != null && mConfig.getPlayerParams().isRotationRequireNewAdditionalLayout()) {
                    mainLayer.attachAdditionalLayout(getChildFragmentManager(),
                            getPlayerInterface().getAdditionalLayout(mCurrentLayer.getCurrentStep()));
                }
            }
        }

        // Immersive mode is re-applied even when no layer exists yet.
        handleImmersiveMode(newConfig.orientation);

        super.onConfigurationChanged(newConfig);
    }

    /**
     * A null result is ignored and one without a code throws. The result reaches a layer only when
     * its code matches the code that layer expects; any other result is dropped silently.
     */
    public void setResultFromExternalAPI(ResultAPI resultFromExternalAPI) {
        if(resultFromExternalAPI == null) {
            return;
        }

        if (resultFromExternalAPI.getCode()== null || resultFromExternalAPI.getCode().isEmpty()) {
            throw new  IllegalArgumentException("Requested media code must be set");
        }

        // Postroll according to vast
        if (mCurrentLayer instanceof PostrollPlayerLayer) {
            PostrollPlayerLayer postrollPlayerLayer = (PostrollPlayerLayer) mCurrentLayer;
            // A postroll layer takes the result only if its VAST model has further ad parameters
            // and their code matches.
            if (postrollPlayerLayer.getVastModel().hasNextAdParameters()) {
                if(resultFromExternalAPI.getCode().equals(postrollPlayerLayer.getVastModel().getNextPostrollAdParameters().getCode())) {
                    postrollPlayerLayer.setResultFromExternalAPI(resultFromExternalAPI);
                }
            }
        }
        // Postroll not according to vast
        else if (mCurrentLayer instanceof MainPlayerLayer) {
            MainPlayerLayer mainPlayerLayer = (MainPlayerLayer) mCurrentLayer;

            // Any exception raised while looking up the postroll code or handing over the result
            // closes the player through the host.
            try {
                if (resultFromExternalAPI.getCode().equals(mainPlayerLayer.getVastModel().getPostrollAdParameters().getCode())) {
                    mainPlayerLayer.setResultFromExternalAPI(resultFromExternalAPI);
                }
            } catch (Exception throwable) {
                // Postroll parameters unavailable: close the player.

                if (getPlayerInterface() != null)
                    getPlayerInterface().onCloseButtonClicked();
            }
        }
    }

    public void play() {
        // Defer playback until the fragment is added.
        if (!isAdded()) {
            delayPlay = true;
            return;
        }

        // The first call builds the main layer through startWorkFlow; later calls resume the
        // existing layer.
        if (mCurrentLayer == null) {
            startWorkFlow();
        } else {
            mCurrentLayer.play();
        }
    }

    public void play(int position) {
        // Only the main layer can jump to a position; during the postroll or before start this
        // does nothing.
        if (mCurrentLayer instanceof MainPlayerLayer) {
            MainPlayerLayer mainPlayerLayer = (MainPlayerLayer) mCurrentLayer;
            mainPlayerLayer.launchVideoAtPosition(position);
        }
    }

    public void pause() {
        if (mCurrentLayer == null) {
            return;
        }

        // Cast playback is not paused from here, only local playback.
        if (mCurrentLayer.getExoPlayerWrapper().isPlaybackLocal()) {
            mCurrentLayer.pause();
        }    }

    public void refreshUiConfiguration() {
        if (mCurrentLayer != null && mCurrentLayer instanceof MainPlayerLayer) {
            MainPlayerLayer mainPlayerLayer = (MainPlayerLayer) mCurrentLayer;
            mainPlayerLayer.refreshUiConfiguration();
        }
    }


    public boolean isPlaying() {
        // False when there is no layer or no player wrapper.
        return mCurrentLayer != null && mCurrentLayer.getExoPlayerWrapper() != null && mCurrentLayer.getExoPlayerWrapper().isPlaying();
    }

    public int getDuration() {
        // Returns -1 when there is no layer or no player wrapper.
        return mCurrentLayer != null && mCurrentLayer.getExoPlayerWrapper() != null ? mCurrentLayer.getExoPlayerWrapper().getDuration() : -1;
    }

    @Override
    public void setArguments(Bundle args) {
        // Overrides the platform method without calling super, so the bundle is wrapped in
        // PlayerParams and merged into mConfig instead of being stored as the fragment's own
        // arguments.
        setArguments(new PlayerParams(args));
    }

    public void setArguments(PlayerParams params) {
        mConfig.mergeParams(params);
    }

    public void notifyLayerClicked() {
        if (mCurrentLayer != null && mCurrentLayer instanceof MainPlayerLayer) {
            MainPlayerLayer mainPlayerLayer = (MainPlayerLayer) mCurrentLayer;
            // Overwrites any earlier exit reason, and onStop then keeps this one.
            mainPlayerLayer.getVideoSummary().setExitReason(VideoSummary.ExitReason.LAYER_CLICKED);
        }
    }

    public void updateToolbarButton(int buttonId, int count) {
        if (mCurrentLayer != null && mCurrentLayer instanceof MainPlayerLayer) {
            ((MainPlayerLayer) mCurrentLayer).updateToolbarButton(buttonId, count);
        }
    }

    private void startWorkFlow() {
        // With invalid params nothing starts and mCurrentLayer stays null, so a later play() tries
        // again.
        if (!mConfig.getPlayerParams().isValid()) {
            return;
        }

        startVideo();
    }

    private void startVideo() {
        if (isAdded()) {
            // A previous layer, as when onVideoAtPosition switches media, is destroyed before
            // being replaced.
            if (mCurrentLayer != null)
                mCurrentLayer.onDestroy();

            mCurrentLayer = new MainPlayerLayer(getView(), getPlayerInterface(), mConfig.getPlayerParams(), new MainVideoEvent(), getChildFragmentManager());
            MainPlayerLayer mainPlayerLayer = (MainPlayerLayer) mCurrentLayer;
            mainPlayerLayer.setCastEnabled(isCastEnabled);

            // Loading the postroll VAST model early lets postrollOrEnd start the postroll as soon
            // as the main video completes.
            mainPlayerLayer.preloadPostrollVastModel();
        }
    }

    private void startPostroll(final VASTModel vast, final ResultAPI resultAPIFromExternalAPI) {
        if (isAdded()) {
            // The ad iterator is reset so the postroll walks the model's ads from the beginning.
            vast.resetAdIterator();
            PostrollPlayerLayer postrollPlayerLayer = new PostrollPlayerLayer(getView(), getPlayerInterface(), mConfig.getPlayerParams(), new PostrollEvent(), getChildFragmentManager());
            postrollPlayerLayer.setVastModel(vast);
            postrollPlayerLayer.setResultFromExternalAPI(resultAPIFromExternalAPI);
            postrollPlayerLayer.setCastEnabled(isCastEnabled);
            // The field is switched before start() so calls made during or after start reach the
            // postroll layer.
            mCurrentLayer = postrollPlayerLayer;
            postrollPlayerLayer.start();
        }
    }

    private void postrollOrEnd() {
        if (mCurrentLayer != null && mCurrentLayer instanceof MainPlayerLayer) {
            MainPlayerLayer mainPlayerLayer = (MainPlayerLayer) mCurrentLayer;
            if (mainPlayerLayer.isPostrollFollowing()) {
                // The main player is stopped before the postroll layer takes over the same view.
                mCurrentLayer.getExoPlayerWrapper().stop();
                startPostroll(mainPlayerLayer.getVastModel(), mainPlayerLayer.getResultFromExternalAPI());
            } else {
                close();
            }
        }
    }

    private void close() {
        if (getPlayerInterface() != null) {
            // Controls are fixed first, whichever branch follows.
            if (mCurrentLayer instanceof MainPlayerLayer) {
                ((MainPlayerLayer) mCurrentLayer).fixControls();
            }

            // For media other than the last, only a main layer shows the next media's info; after
            // a postroll nothing happens here. For the last media the host is told playback ended.
            if (!mConfig.getPlayerParams().isLastContentMedia()) {
                if (mCurrentLayer instanceof MainPlayerLayer) {
                    MainPlayerLayer mainPlayerLayer = (MainPlayerLayer) mCurrentLayer;
                    mainPlayerLayer.showNextContentMediaInfo();
                }
            } else {
                getPlayerInterface().onPlayerEnd();
            }
        }
    }

    public void handleImmersiveMode() {
        if (getActivity() == null) {
            return;
        }

        int orientation = ScreenUtil.getScreenOrientation(getActivity());

        handleImmersiveMode(orientation);
    }

    public void handleImmersiveMode(int orientation) {
        // Nothing happens unless fullscreen is enabled; unsetting first means portrait always
        // leaves immersive mode.
        if (mConfig.getUiConfiguration().isFullscreenEnabled() && getActivity() != null) {
            // Immersive fullscreen is applied in landscape only.
            ImmersiveUtil.unsetImmersiveFullscreenMode(getActivity());

            boolean isFullscreen = orientation == Configuration.ORIENTATION_LANDSCAPE;

            if (isFullscreen) {
                ImmersiveUtil.setImmersiveFullscreenMode(getActivity(), true);
            }
        }
    }

    private PlayerInterface getPlayerInterface() {
        // The activity is preferred over the parent fragment when both implement the interface.
        if (getActivity() != null && getActivity() instanceof PlayerInterface) {
            return (PlayerInterface) getActivity();
        } else if (getParentFragment() != null && getParentFragment() instanceof PlayerInterface) {
            return (PlayerInterface) getParentFragment();
        } else return null;
    }

    /**
     * Collects settings into one PlayerParams and hands them to a new fragment through
     * setArguments(PlayerParams).
     */
    public static class Builder {

        private PlayerParams extras;

        public Builder() {
            extras = new PlayerParams();
        }

        public Builder setContentMedia(ContentMedia contentMedia) {
            extras.setContentMedia(contentMedia);
            return this;
        }

        public Builder setVideoFloatingText(String text) {
            extras.setFloatingText(text);
            return this;
        }

        public Builder setPostrollMessage(String message) {
            extras.setVideoPostrollMessage(message);
            return this;
        }

        public Builder setChromecastImageHdUrl(String chromecastImageHdUrl) {
            extras.setChromecastImageHdUrl(chromecastImageHdUrl);
            return this;
        }

        public Builder setChromecastImageLdUrl(String chromecastImageLdUrl) {
            extras.setChromecastImageLdUrl(chromecastImageLdUrl);
            return this;
        }

        public Builder setRotationRequireNewAdditionalLayout(boolean rotationRequireNewAdditionalLayout) {
            extras.setRotationRequireNewAdditionalLayout(rotationRequireNewAdditionalLayout);
            return this;
        }

        public Builder setUiConfiguration(UiConfiguration uiConfiguration) {
            extras.setUiConfiguration(uiConfiguration);
            return this;
        }

        public Builder setGoogleAnalyticsIds(GoogleAnalyticsIds googleAnalyticsIds) {
            // These ids go through a static PlayerParams method, not onto this builder's extras.
            PlayerParams.setGoogleAnalyticsIds(googleAnalyticsIds);
            return this;
        }

        public PlayerFragment build() {
            PlayerFragment fragment = new PlayerFragment();
            fragment.setArguments(extras);
            return fragment;
        }

    }

    /**
     * Callbacks shared by the main and postroll event handlers, which differ only in what follows
     * completion.
     */
    private abstract class PlayerFragmentVideoInterface implements VideoInterface {

        @Override
        public boolean isAdded() {
            return PlayerFragment.this.isAdded();
        }

        @Override
        public void onVideoAtPosition(int position) {
            // Release video
            mCurrentLayer.release();

            // The current layer is released even when the position is out of range. Example with
            // three medias: position 2 starts the third, position 3 starts nothing.
            if (position >= 0 && position < mConfig.getPlayerParams().getContentMedias().size()) {
                mConfig.getPlayerParams().setVideoPosition(position);
                // startWorkFlow leads to startVideo, which destroys the released layer and builds
                // a new main layer at the new position.
                startWorkFlow();
            }
        }
    }

    private class MainVideoEvent extends PlayerFragmentVideoInterface {

        @Override
        public void onStepCompleted() {
            // Release video
            mCurrentLayer.release();

            // After the main video, either the postroll starts or the player closes.
            PlayerFragment.this.postrollOrEnd();
        }
    }

    private class PostrollEvent extends PlayerFragmentVideoInterface {

        @Override
        public void onStepCompleted() {
            // Release video
            mCurrentLayer.release();

            // After the postroll, the player always closes, which may show the next media's info
            // or end playback.
            PlayerFragment.this.close();
        }
    }

}

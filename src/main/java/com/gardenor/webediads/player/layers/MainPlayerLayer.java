/*
 * Runs the content step of the player. The constructor binds the media route button, takes the
 * default quality, attaches the host's side fragment, applies the skin, then picks the content URL
 * with its optional preroll VAST, sets the title and poster, and starts playback. Playback
 * callbacks fill a VideoSummary with duration, the position of each second, pause count and
 * completion, and raise percentage analytics events. At the end of the video the summary is marked
 * completed and VideoInterface is told. Hiding the header and footer goes through HIDE_HEADERS
 * messages on mHandler, and all drawing of the controls is done by MainUiHandler.
 */
package com.gardenor.webediads.player.layers;

import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.mediarouter.app.MediaRouteButton;

import com.gardenor.webediads.player.R;
import com.gardenor.webediads.player.interfaces.PlayerInterface;
import com.gardenor.webediads.player.interfaces.VideoInterface;
import com.gardenor.webediads.player.models.ContentMedia;
import com.gardenor.webediads.player.models.PlayerParams;
import com.gardenor.webediads.player.models.ResultAPI;
import com.gardenor.webediads.player.models.StepProcess;
import com.gardenor.webediads.player.models.VideoSummary;
import com.gardenor.webediads.player.models.tags.ga.TaggingGA;
import com.gardenor.webediads.player.util.HandlerId;
import com.gardenor.webediads.player.views.CheckableImageButton;
import com.gardenor.webediads.player.views.TypeFacedTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Layer of the content step: plays the current content media behind its VAST preroll (handed to
 * the player's ads loader with the content), and loads the postroll VAST while it plays.
 */
public class MainPlayerLayer extends Layer {

    /**
     * Delay in milliseconds between requestForHidingHeadersInAWhile and the HIDE_HEADERS message
     * that hides the header and footer.
     */
    private static final int HIDE_HEADERS_DELAY = 3000;
    /**
     * The postroll preview overlay shows over the last seconds of the content.
     */
    private static final int LANGUET_DURATION = 10000;

    // Controls of the player layout, skinned and animated by MainUiHandler; null when the layout
    // has none.
    SeekBar seekbar;
    TypeFacedTextView title_position_1;
    TypeFacedTextView textTimeRemaining;
    TypeFacedTextView textVideoLength;
    TypeFacedTextView floatingText;
    TypeFacedTextView nextVideoNextVideoText;
    TypeFacedTextView nextVideoRemainingText;
    ImageButton closeButton;
    ImageButton buttonPlay;
    ImageButton buttonForward;
    ImageButton buttonRewind;
    ImageButton buttonQuality;
    CheckableImageButton buttonExpand;
    ViewGroup headerLayout;
    ViewGroup footerLayout;
    ViewGroup headerControlsLayout;
    ViewGroup videoContainer;
    View headerFooterLayout;
    View postRollMessageContainer;
    View rightFragment;
    MediaRouteButton mediaRouteButton;

    /**
     * Starts as the params' default quality and selects which content URL is played.
     */
    String mCurrentQuality;

    private final VideoInterface mVideoInterface;
    /**
     * updateToolbarButton matches buttons in this list by view id. getToolbarIcons hands out this
     * same list, not a copy.
     */
    private final List<ImageButton> mToolbarIcons = new ArrayList<>();
    /**
     * Collects the statistics of this play: id, duration, position, pauses, completion and exit
     * reason.
     */
    private final VideoSummary mVideoSummary = new VideoSummary();
    /**
     * Null until the host answers the onExtraDataNeeded request made after the postroll VAST
     * loads.
     */
    private ResultAPI mResultFromExternalAPI;

    public MainPlayerLayer(View playerLayout, PlayerInterface playerInterface, PlayerParams playerParams,
                           VideoInterface videoInterface, FragmentManager fragmentManager) {
        super(playerLayout, playerInterface, playerParams);
        mVideoInterface = videoInterface;
        mediaRouteButton = playerLayout.findViewById(R.id.webediads_player_media_route_buttonn);
        // The quality must be set before the URL is chosen below, since it selects the URL.
        mCurrentQuality = playerParams.getDefaultVideoQuality();
        attachAdditionalLayout(fragmentManager, playerInterface.getAdditionalLayout(StepProcess.CONTENT));
        refreshUiConfiguration();

        ContentMedia contentMedia = playerParams.getContentMedia();
        // The local URL is used only when local playing is enabled and the media has one. For
        // example, local playing enabled with a null local URL falls back to the URL for
        // mCurrentQuality.
        String videoUrl = playerParams.isLocalPlayingEnabled() && contentMedia.getContentLocalURL() != null
                ? contentMedia.getContentLocalURL() : contentMedia.getContentURL(mCurrentQuality);
        mVideoSummary.setVideoId(contentMedia.getContentId());
        // The preroll VAST URL is passed only when the params report one; otherwise null goes in
        // its place.
        setVideoURI(playerParams.hasPrerollVastUrl() ? contentMedia.getPrerollVastUrl() : null, videoUrl);
        setVideoInfos(contentMedia.getContentTitle(), contentMedia.getContentPoster(), contentMedia.getContentPoster());
        // Playback starts only after the URL, preroll and video info are all set.
        play();
    }

    @Override
    public void setOrientation(int orientation) {
        // Orientation handling applies only when the layout has the side fragment slot.
        if (rightFragment != null) {
            MainUiHandler.setOrientation(this, orientation);
        }
    }

    public VideoSummary getVideoSummary() {
        return mVideoSummary;
    }

    @Override
    protected void onReadyToPlay() {
        super.onReadyToPlay();
        // The duration is read from the player once it reports ready to play.
        mVideoSummary.setDuration(getExoPlayerWrapper().getDuration());
    }

    @Override
    protected void eachSecondProgress(int currentPosition) {
        // Called once a second with the current position.
        mVideoSummary.setMaxPosition(currentPosition);
        if (percentProgressionChecker != null) {
            // Each percentage the checker returns for this position raises one analytics action.
            // Nothing is raised when no checker is set.
            for (int percentage : percentProgressionChecker.getPercentageWhen(currentPosition)) {
                raiseGoogleAnalyticsEvent(TaggingGA.Content.Actions.getAction(percentage));
            }
        }
    }

    @Override
    protected void onVideoEnded() {
        // The timer is stopped first, so no progress tick arrives after the video is marked
        // completed.
        stopEachSecondTimer();
        mVideoSummary.setCompleted(true);
        mVideoSummary.setExitReason(VideoSummary.ExitReason.VIDEO_COMPLETED);
        // The step is reported only after the summary records completion, so a listener reading
        // the summary sees it.
        mVideoInterface.onStepCompleted();
    }

    @Override
    public void pause() {
        // Each pause is counted before the base class pauses playback.
        mVideoSummary.incrementPauseCount();
        super.pause();
    }

    /**
     * Loads the postroll VAST of the content media, if it has one; when its first ad names a media
     * code, the host is asked for that media's data (answered through setResultFromExternalAPI).
     */
    public void preloadPostrollVastModel() {
        // Does nothing when the params report no postroll VAST URL.
        if (!getPlayerParams().hasPostrollVastUrl()) {
            return;
        }
        final String vastUrl = getPlayerParams().getContentMedia().getPostrollVastUrl();
        // The listener is set before loading starts, so the result of loadVastModel reaches it.
        setVastResponse(new VastResponse() {
            @Override
            public void onVastSuccess() {
                hitEventualBlackAd();
                String code = getVastModel().getPostrollAdParameters().getCode();
                // The host is asked for extra data only when the first ad's parameters carry a
                // code.
                if (code != null) {
                    getPlayerInterface().onExtraDataNeeded(code);
                }
            }

            @Override
            public void onVastError(Exception e) {
                // The error event names the URL that failed.
                sendVastErrorEvent(vastUrl, e);
            }
        });
        loadVastModel(vastUrl);
    }

    public boolean isPostrollFollowing() {
        // True only when a VAST model is loaded and has at least one ad.
        return getVastModel() != null && getVastModel().getCountAd() > 0;
    }

    /**
     * Whether the postroll preview overlay shows at this position of a video this long (ms).
     */
    public boolean canShowLanguet(int duration, int position) {
        // For example, with duration 120000 and position 112000, 8000 ms remain, which is within
        // 10000, so the overlay shows. At position 100000, 20000 ms remain and it does not. A
        // duration of zero or less, or a negative position, always gives false.
        return isPostrollFollowing() && duration > 0 && position >= 0 && duration - position <= LANGUET_DURATION;
    }

    public ResultAPI getResultFromExternalAPI() {
        return mResultFromExternalAPI;
    }

    public void setResultFromExternalAPI(ResultAPI resultFromExternalAPI) {
        mResultFromExternalAPI = resultFromExternalAPI;
    }

    public void launchVideoAtPosition(int position) {
        mVideoInterface.onVideoAtPosition(position);
    }

    /**
     * Announces the next content media and plays it.
     */
    public void showNextContentMediaInfo() {
        if (nextVideoNextVideoText != null) {
            // The next media's title is shown only when the layout has that text view.
            nextVideoNextVideoText.setText(getPlayerParams().getNextContentMedia().getContentTitle());
        }
        // Asks VideoInterface to play the media at the next index of the list.
        launchVideoAtPosition(getPlayerParams().getVideoPosition() + 1);
    }

    /**
     * Puts the additional layout of the host beside the video, or hides its place when there is none.
     */
    public void attachAdditionalLayout(FragmentManager fragmentManager, Fragment fragment) {
        if (rightFragment == null) {
            return;
        }
        // A null fragment hides the slot instead of leaving it empty.
        if (fragment == null) {
            rightFragment.setVisibility(View.GONE);
        } else {
            rightFragment.setVisibility(View.VISIBLE);
            // The fragment replaces whatever is in the slot. commitAllowingStateLoss does not
            // throw if this runs after the host's state has been saved.
            fragmentManager.beginTransaction().replace(rightFragment.getId(), fragment).commitAllowingStateLoss();
        }
    }

    public void refreshUiConfiguration() {
        if (headerLayout != null) {
            // The skin is applied only when the layout has a header.
            MainUiHandler.handleSkinConfiguration(this);
        }
    }

    public List<ImageButton> getToolbarIcons() {
        return mToolbarIcons;
    }

    /**
     * A toolbar button with a count above zero shows as selected.
     */
    public void updateToolbarButton(int buttonId, int count) {
        for (ImageButton button : mToolbarIcons) {
            if (button.getId() == buttonId) {
                // Every button with a matching id is updated. A count of zero or below deselects
                // it.
                button.setSelected(count > 0);
            }
        }
    }

    public void showControls() {
        if (headerLayout != null) {
            MainUiHandler.showHeaderAndFooter(this);
        }
    }

    /**
     * Keeps the controls on screen, as at the end of the content.
     */
    public void fixControls() {
        // Any pending hide is cancelled, so the controls are not removed by an earlier request.
        mHandler.removeMessages(HandlerId.HIDE_HEADERS);
        if (headerLayout != null) {
            MainUiHandler.showHeaderAndFooter(this, false);
        }
    }

    public void requestForHidingHeadersInAWhile() {
        // The pending hide is removed first, so each call restarts the 3000 ms delay. For example,
        // calls at 0 s and 2 s hide the controls at 5 s, not at 3 s.
        mHandler.removeMessages(HandlerId.HIDE_HEADERS);
        mHandler.sendEmptyMessageDelayed(HandlerId.HIDE_HEADERS, HIDE_HEADERS_DELAY);
    }

    @Override
    protected void handleMessages(Message msg) {
        // Other message ids are ignored, and a hide is skipped when the layout has no header.
        if (msg.what == HandlerId.HIDE_HEADERS && headerLayout != null) {
            MainUiHandler.hideHeaderAndFooter(this);
        }
    }
}

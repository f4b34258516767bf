/*
 * Plays the postroll ads held by the layer's VAST model one after another. start takes the current
 * ad's first media file and, when an external API result was set, fills in the title and images;
 * it then hits the impressions and plays. Once the player is ready, onReadyToPlay builds the
 * progression tracker from the tracking events and the duration, and the per-second callback hits
 * the URLs it returns for the position. When a video ends, or an ad has no media file, nextAdOrEnd
 * either advances the model and restarts or reports the step complete. setResultFromExternalAPI
 * must be called before start for the infos to show.
 */
package com.gardenor.webediads.player.layers;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.gardenor.util.network.NetworkUtil;
import com.gardenor.webediads.player.interfaces.PlayerInterface;
import com.gardenor.webediads.player.interfaces.VideoInterface;
import com.gardenor.webediads.player.models.PlayerParams;
import com.gardenor.webediads.player.models.ResultAPI;
import com.gardenor.webediads.player.models.VideoProgressionTrackingEvents;
import com.gardenor.webediads.player.models.tags.ga.TaggingGA;

import org.torroza.sourcekit.vast.model.TRACKING_EVENTS_TYPE;
import org.torroza.sourcekit.vast.model.VASTMediaFile;

import java.util.List;

/**
 * Layer of the postroll step: plays the ads of the postroll VAST model one after the other, hitting
 * their impressions when each starts and their tracking URLs as it progresses.
 */
public class PostrollPlayerLayer extends Layer {

    private final VideoInterface mVideoInterface;
    private ResultAPI mResultFromExternalAPI;
    private VideoProgressionTrackingEvents mTrackingEvents;

    public PostrollPlayerLayer(View playerLayout, PlayerInterface playerInterface, PlayerParams playerParams,
                               VideoInterface videoInterface, FragmentManager fragmentManager) {
        super(playerLayout, playerInterface, playerParams);
        mVideoInterface = videoInterface;
    }

    public void setResultFromExternalAPI(ResultAPI resultFromExternalAPI) {
        mResultFromExternalAPI = resultFromExternalAPI;
    }

    /**
     * Plays the current ad of the model; an ad with no media file is skipped.
     */
    public void start() {
        List<VASTMediaFile> mediaFiles = getVastModel().getMediaFiles();
        if (mediaFiles.isEmpty()) {
            nextAdOrEnd();
            return;
        }
        // Cleared so that the seconds that tick before the new ad is ready do not hit the previous
        // ad's progress URLs against the new position.
        mTrackingEvents = null;
        setVideoURI(mediaFiles.get(0).getValue());
        if (mResultFromExternalAPI != null) {
            setVideoInfos(getVastModel().getPostrollAdParameters().getTitle(), mResultFromExternalAPI.getHdImageURL(),
                    mResultFromExternalAPI.getThumbnailURL());
        }
        hit(getVastModel().getImpressions());
        play();
    }

    @Override
    public void setOrientation(int orientation) {
    }

    @Override
    protected void onReadyToPlay() {
        super.onReadyToPlay();
        // Takes the duration read at the ready callback; until this runs for the current ad,
        // eachSecondProgress hits nothing.
        mTrackingEvents = new VideoProgressionTrackingEvents(getVastModel().getTrackingEvents(), getExoPlayerWrapper().getDuration());
    }

    @Override
    protected void eachSecondProgress(int currentPosition) {
        if (mTrackingEvents != null) {
            hit(mTrackingEvents.getProgressionHitURLWhen(currentPosition));
        }
    }

    @Override
    protected void handleTrackingEvents(TRACKING_EVENTS_TYPE trackingEvent) {
        hit(getVastModel().getTrackingEvents().get(trackingEvent));
    }

    @Override
    protected void onVideoEnded() {
        stopEachSecondTimer();
        raiseGoogleAnalyticsEvent(TaggingGA.Postroll.CATEGORY, TaggingGA.Preroll.Actions.FINISH);
        nextAdOrEnd();
    }

    /**
     * One URL at a time: NetworkUtil's list and vararg forms call themselves without end.
     */
    private static void hit(List<String> urls) {
        if (urls != null) {
            for (String url : urls) {
                NetworkUtil.hit(url);
            }
        }
    }

    private void nextAdOrEnd() {
        // A model with three ads runs start, end, start, end, start, end and then onStepCompleted;
        // an ad with no media goes straight back into start without playing.
        if (getVastModel().nextAd()) {
            start();
        } else {
            mVideoInterface.onStepCompleted();
        }
    }
}

// Stand-in for ExoPlayer's IMA extension 2.19.1 (not served here): only the members this project calls; it fetches the VAST tag itself and plays its first linear ad as a preroll, or answers "no ads".
package com.google.android.exoplayer2.ext.ima;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.Nullable;

import com.google.ads.interactivemedia.v3.api.Ad;
import com.google.ads.interactivemedia.v3.api.AdError;
import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.ads.AdPlaybackState;
import com.google.android.exoplayer2.source.ads.AdsLoader;
import com.google.android.exoplayer2.source.ads.AdsMediaSource;
import com.google.android.exoplayer2.ui.AdViewProvider;
import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Ads loader for {@link AdsMediaSource}. The ad tag is fetched and read as VAST: its first ad with a
 * MediaFile becomes a preroll of one ad. When that ad starts playing, its Impression and "start"
 * Tracking URLs are hit (LOADED, STARTED, COMPLETED and ALL_ADS_COMPLETED go to the event listener);
 * when the player leaves it for the content, its "complete" URLs. A tag with no such ad, or that
 * cannot be fetched, is answered with an empty ad schedule (the content then plays with no break)
 * and an "empty VAST response" error for the error listener.
 */
public final class ImaAdsLoader implements AdsLoader {

    private static final String TAG = "StandInImaAdsLoader";

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final Set<EventListener> mActiveListeners = new HashSet<>();
    @Nullable
    private final AdEvent.AdEventListener mAdEventListener;
    @Nullable
    private final AdErrorEvent.AdErrorListener mAdErrorListener;
    @Nullable
    private Player mPlayer;
    @Nullable
    private VastAd mAd;
    private boolean mAdStarted;
    @Nullable
    private EventListener mEventListener;
    private AdPlaybackState mAdPlaybackState;

    private ImaAdsLoader(Builder builder) {
        mAdEventListener = builder.mAdEventListener;
        mAdErrorListener = builder.mAdErrorListener;
    }

    /** The player that plays the content, or null. */
    @Nullable
    public Player getPlayer() {
        return mPlayer;
    }

    @Override
    public void setPlayer(@Nullable Player player) {
        mPlayer = player;
    }

    @Override
    public void release() {
        if (mPlayer != null) {
            mPlayer.removeListener(mPlayerListener);
        }
        mPlayer = null;
        mActiveListeners.clear();
    }

    @Override
    public void setSupportedContentTypes(int... contentTypes) {
    }

    @Override
    public void start(AdsMediaSource adsMediaSource, DataSpec adTagDataSpec, Object adsId,
            AdViewProvider adViewProvider, EventListener eventListener) {
        mActiveListeners.add(eventListener);
        // Only the URI is used, and it is always fetched over HTTP, so a data: URI, which the real
        // loader reads as an inline ads response, gives no ads here; the ad view provider is
        // ignored too, so no ad UI is drawn.
        String adTag = adTagDataSpec.uri.toString();
        new Thread(() -> {
            VastAd ad = VastAd.fetch(adTag);
            mMainHandler.post(() -> onVastLoaded(adsId, eventListener, ad));
        }, TAG).start();
    }

    private void onVastLoaded(Object adsId, EventListener eventListener, @Nullable VastAd ad) {
        if (!mActiveListeners.contains(eventListener)) {
            return;
        }
        if (ad == null) {
            Log.d(TAG, "ad tag for " + adsId + ": no ads");
            eventListener.onAdPlaybackState(new AdPlaybackState(adsId));
            if (mAdErrorListener != null) {
                AdError error = new AdError(AdError.AdErrorType.LOAD, AdError.AdErrorCode.VAST_EMPTY_RESPONSE,
                        "No ads in the VAST response");
                mAdErrorListener.onAdError(new AdErrorEvent() {
                    @Override
                    public AdError getError() {
                        return error;
                    }

                    @Override
                    public Object getUserRequestContext() {
                        return adsId;
                    }
                });
            }
            return;
        }
        mAd = ad;
        mAdStarted = false;
        mEventListener = eventListener;
        // Always one preroll holding one ad, whereas the real loader also builds mid- and
        // post-roll breaks from a VMAP schedule.
        mAdPlaybackState = new AdPlaybackState(adsId, /* preroll */ 0).withAdCount(0, 1).withAvailableAdUri(0, 0, ad.mMediaUri);
        eventListener.onAdPlaybackState(mAdPlaybackState);
        sendAdEvent(AdEvent.AdEventType.LOADED);
        if (mPlayer != null) {
            mPlayer.addListener(mPlayerListener);
        }
    }

    private final Player.Listener mPlayerListener = new Player.Listener() {
        @Override
        public void onEvents(Player player, Player.Events events) {
            if (mAd != null && !mAdStarted && player.isPlayingAd() && player.isPlaying()) {
                mAdStarted = true;
                hit(mAd.mImpressions);
                hit(mAd.tracking("start"));
                sendAdEvent(AdEvent.AdEventType.STARTED);
            }
        }

        @Override
        public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
            if (mAd != null && oldPosition.adGroupIndex != C.INDEX_UNSET && newPosition.adGroupIndex == C.INDEX_UNSET) {
                hit(mAd.tracking("complete"));
                mAd = null;
                mAdPlaybackState = mAdPlaybackState.withPlayedAd(oldPosition.adGroupIndex, oldPosition.adIndexInAdGroup);
                if (mEventListener != null && mActiveListeners.contains(mEventListener)) {
                    mEventListener.onAdPlaybackState(mAdPlaybackState);
                }
                sendAdEvent(AdEvent.AdEventType.COMPLETED);
                sendAdEvent(AdEvent.AdEventType.ALL_ADS_COMPLETED);
            }
        }
    };

    private void sendAdEvent(AdEvent.AdEventType type) {
        if (mAdEventListener == null) {
            return;
        }
        mAdEventListener.onAdEvent(new AdEvent() {
            @Override
            public AdEventType getType() {
                return type;
            }

            @Override
            public Ad getAd() {
                // Null here, where real events carry the ad being played; the ad data map is null
                // as well.
                return null;
            }

            @Override
            public Map<String, String> getAdData() {
                return null;
            }
        });
    }

    /** GETs each URL off the main thread; the answers are not read. */
    private static void hit(List<String> urls) {
        new Thread(() -> {
            for (String url : urls) {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.getResponseCode();
                    connection.disconnect();
                } catch (IOException e) {
                    Log.w(TAG, "tracking hit failed: " + url, e);
                }
            }
        }, TAG).start();
    }

    /** The first ad of a VAST document that has a MediaFile: its media, impressions and linear tracking. */
    private static final class VastAd {

        private Uri mMediaUri;
        private final List<String> mImpressions = new ArrayList<>();
        private final Map<String, List<String>> mTracking = new HashMap<>();

        List<String> tracking(String event) {
            List<String> urls = mTracking.get(event);
            return urls == null ? new ArrayList<>() : urls;
        }

        /** Null when the tag cannot be fetched or read, or holds no ad with a media file. */
        @Nullable
        static VastAd fetch(String adTag) {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(adTag).openConnection();
                Document document;
                try (InputStream stream = connection.getInputStream()) {
                    document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(stream);
                }
                // Wrapper ads are not followed as the real IMA SDK does, so an Ad holding only a
                // VASTAdTagURI has no MediaFile and is passed over.
                NodeList ads = document.getElementsByTagName("Ad");
                for (int i = 0; i < ads.getLength(); i++) {
                    Element ad = (Element) ads.item(i);
                    NodeList mediaFiles = ad.getElementsByTagName("MediaFile");
                    if (mediaFiles.getLength() == 0) {
                        continue;
                    }
                    VastAd vastAd = new VastAd();
                    vastAd.mMediaUri = Uri.parse(mediaFiles.item(0).getTextContent().trim());
                    NodeList impressions = ad.getElementsByTagName("Impression");
                    for (int j = 0; j < impressions.getLength(); j++) {
                        vastAd.mImpressions.add(impressions.item(j).getTextContent().trim());
                    }
                    NodeList trackings = ad.getElementsByTagName("Tracking");
                    for (int j = 0; j < trackings.getLength(); j++) {
                        Element tracking = (Element) trackings.item(j);
                        vastAd.mTracking.computeIfAbsent(tracking.getAttribute("event"), event -> new ArrayList<>())
                                .add(tracking.getTextContent().trim());
                    }
                    return vastAd;
                }
            } catch (Exception e) {
                Log.w(TAG, "VAST not read: " + adTag, e);
            }
            return null;
        }
    }

    @Override
    public void stop(AdsMediaSource adsMediaSource, EventListener eventListener) {
        mActiveListeners.remove(eventListener);
        if (mPlayer != null) {
            mPlayer.removeListener(mPlayerListener);
        }
    }

    @Override
    public void handlePrepareComplete(AdsMediaSource adsMediaSource, int adGroupIndex, int adIndexInAdGroup) {
    }

    @Override
    public void handlePrepareError(AdsMediaSource adsMediaSource, int adGroupIndex, int adIndexInAdGroup,
            IOException exception) {
    }

    /** Builds an {@link ImaAdsLoader}. */
    public static final class Builder {

        private final Context mContext;
        @Nullable
        private AdEvent.AdEventListener mAdEventListener;
        @Nullable
        private AdErrorEvent.AdErrorListener mAdErrorListener;

        public Builder(Context context) {
            mContext = context.getApplicationContext();
        }

        /** Hears the ad events of the preroll. */
        public Builder setAdEventListener(AdEvent.AdEventListener adEventListener) {
            mAdEventListener = adEventListener;
            return this;
        }

        public Builder setAdErrorListener(AdErrorEvent.AdErrorListener adErrorListener) {
            mAdErrorListener = adErrorListener;
            return this;
        }

        public ImaAdsLoader build() {
            return new ImaAdsLoader(this);
        }
    }
}

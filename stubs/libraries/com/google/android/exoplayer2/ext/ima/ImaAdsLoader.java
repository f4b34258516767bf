// Stand-in for ExoPlayer's IMA extension 2.19.1 (not served here): only the members this project calls; every ad request answers "no ads", so content plays alone.
package com.google.android.exoplayer2.ext.ima;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.Nullable;

import com.google.ads.interactivemedia.v3.api.AdError;
import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.ads.AdPlaybackState;
import com.google.android.exoplayer2.source.ads.AdsLoader;
import com.google.android.exoplayer2.source.ads.AdsMediaSource;
import com.google.android.exoplayer2.ui.AdViewProvider;
import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

/**
 * Ads loader for {@link AdsMediaSource}. Each ad tag is answered with an empty ad schedule (the
 * content then plays with no break) and an "empty VAST response" error for the error listener.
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
        mPlayer = null;
        mActiveListeners.clear();
    }

    @Override
    public void setSupportedContentTypes(int... contentTypes) {
    }

    @Override
    public void start(AdsMediaSource adsMediaSource, DataSpec adTagDataSpec, Object adsId,
            AdViewProvider adViewProvider, EventListener eventListener) {
        Log.d(TAG, "ad tag " + adTagDataSpec.uri + ": no ads");
        mActiveListeners.add(eventListener);
        mMainHandler.post(() -> {
            if (!mActiveListeners.contains(eventListener)) {
                return;
            }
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
        });
    }

    @Override
    public void stop(AdsMediaSource adsMediaSource, EventListener eventListener) {
        mActiveListeners.remove(eventListener);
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

        /** Would hear IMA's ad events; with no ads there are none. */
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

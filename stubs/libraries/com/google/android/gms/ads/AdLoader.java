// Stand-in for the Google Mobile Ads SDK v20 API (not served here): only the members this project calls; ad requests answer "no fill".
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.OnAdManagerAdViewLoadedListener;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Loads native ads and Ad Manager banners for one unit; every load answers "no fill". */
public class AdLoader {

    private final String mAdUnitId;
    private final AdListener mAdListener;

    private AdLoader(Builder builder) {
        mAdUnitId = builder.mAdUnitId;
        mAdListener = builder.mAdListener;
    }

    /** The ad listener hears {@code onAdFailedToLoad} with the no-fill code. */
    public void loadAd(AdRequest adRequest) {
        // Unlike the real SDK, no ad is fetched. The ad listener always hears no fill, and the
        // native and banner listeners are never called.
        NoFill.post("AdLoader.loadAd", mAdUnitId, () -> {
            if (mAdListener != null) {
                mAdListener.onAdFailedToLoad(NoFill.error());
            }
        });
    }

    public boolean isLoading() {
        return false;
    }

    /** Collects what to load and where to report. */
    public static class Builder {

        private final Context mContext;
        private final String mAdUnitId;
        private AdListener mAdListener;
        private NativeAd.OnNativeAdLoadedListener mNativeAdListener;
        private OnAdManagerAdViewLoadedListener mBannerListener;
        private List<AdSize> mBannerSizes = Collections.emptyList();
        private NativeAdOptions mNativeAdOptions;

        public Builder(Context context, String adUnitId) {
            mContext = context;
            mAdUnitId = adUnitId;
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            mNativeAdListener = listener;
            return this;
        }

        /** Also accepts Ad Manager banners of these sizes. */
        public Builder forAdManagerAdView(OnAdManagerAdViewLoadedListener listener, AdSize... adSizes) {
            mBannerListener = listener;
            mBannerSizes = Arrays.asList(adSizes);
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            mAdListener = listener;
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            mNativeAdOptions = options;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}

package com.gardenor.core.ads.google.admob.models;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.gardenor.core.ads.google.admob.adapters.EasyAdMobInterstitialAdapter;
import com.gardenor.core.ads.google.admob.loaders.EasyAdMobInterstitialLoader;
import com.gardenor.core.ads.interfaces.EasyBannerArgs;
import com.gardenor.core.ads.interfaces.EasyInterstitialArgs;

import io.didomi.sdk.Didomi;

/**
 * AdMob object configurations for {@link EasyBanner} and {@link EasyInterstitial}
 */
public class EasyAdMobArgs implements EasyBannerArgs, EasyInterstitialArgs {

    protected String mUnitId;
    protected AdRequest.Builder mAdRequestBuilder;

    public EasyAdMobArgs(String unitId, AdRequest.Builder adRequestBuilder) {
        mUnitId = unitId;
        mAdRequestBuilder = adRequestBuilder;
    }

    public String getUnitId() {
        return mUnitId;
    }

    public AdRequest getAdRequest() {
        try {
            // When Didomi reports that the "google" vendor is not enabled, or its status cannot be
            // read, the request is marked non-personalised with npa=1.
            if (!Didomi.getInstance().getUserStatus().getVendors().getGlobal().getEnabled().contains("google")) {
                Bundle bundle = new Bundle();
                bundle.putString("npa", "1");
                // The shared builder is changed in place, so this extras bundle persists into
                // every later request built from these args.
                mAdRequestBuilder.addNetworkExtrasBundle(AdMobAdapter.class, bundle);
            }
        } catch (Exception ignore) {
            Bundle bundle = new Bundle();
            bundle.putString("npa", "1");
            mAdRequestBuilder.addNetworkExtrasBundle(AdMobAdapter.class, bundle);
        }
        // A new AdRequest is built on every call, so it picks up the current consent state at load
        // time.
        return mAdRequestBuilder.build();
    }

    @Override
    public EasyAdMobInterstitialAdapter createInterstitialAdapter(Context context) {
        return new EasyAdMobInterstitialAdapter(context, this);
    }

    @Override
    public EasyAdMobInterstitialLoader createInterstitialContainer(Context context) {
        return new EasyAdMobInterstitialLoader(context, this);
    }

    /**
     * Builder to help create an {@link EasyAdMobArgs}
     */
    public static class Builder {

        protected String mUnitId;

        protected AdRequest.Builder mAdRequestBuilder;

        public Builder(String unitId) {
            mUnitId = unitId;
            mAdRequestBuilder = new AdRequest.Builder();
        }

        /**
         * Add a new keyword to the ads that are sent
         *
         * @param keyword keyword to add
         * @return itself
         */
        public Builder addKeyword(String keyword) {
            mAdRequestBuilder.addKeyword(keyword);
            return this;
        }

        /**
         * Sets the content URL for targeting purpose.
         * No verification checks are made on the validity of the String's contents.
         *
         * @param contentUrl content URL to set
         * @return itself
         */
        public Builder setContentUrl(String contentUrl) {
            // A null or empty content URL is skipped, not passed on to the request.
            if (!TextUtils.isEmpty(contentUrl)) {
                mAdRequestBuilder.setContentUrl(contentUrl);
            }
            return this;
        }

        /**
         * Set location information for the ad request
         * @param location location to set
         * @return itself
         */
        public Builder setLocation(Location location) {
            mAdRequestBuilder.setLocation(location);
            return this;
        }

        /**
         * Set user-agent information for the ad request
         * @param requestAgent agent to set
         * @return itself
         */
        public Builder setRequestAgent(String requestAgent) {
            mAdRequestBuilder.setRequestAgent(requestAgent);
            return this;
        }

        /**
         * Generate the args with the configured information
         *
         * @return generated {@link EasyAdMobArgs}
         */
        public EasyAdMobArgs build() {
            // The args keep a reference to this builder, not a copy, so later calls on this
            // Builder still change the args that were built.
            return new EasyAdMobArgs(mUnitId, mAdRequestBuilder);
        }
    }

    @Override
    public String toString() {
        return "EasyAdMobArgs{" +
                "mUnitId='" + mUnitId + '\'' +
                '}';
    }
}

// Stand-in for the Google Mobile Ads SDK v20 API (not served here): only the members this project calls; ad requests answer "no fill".
package com.google.android.gms.ads;

/** Callbacks of a banner or an {@link AdLoader}; every method does nothing unless overridden. */
public abstract class AdListener {

    public void onAdClicked() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    public void onAdImpression() {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}

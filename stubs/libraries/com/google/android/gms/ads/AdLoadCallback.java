// Stand-in for the Google Mobile Ads SDK v20 API (not served here): only the members this project calls; ad requests answer "no fill".
package com.google.android.gms.ads;

/**
 * Result of a full-screen ad load.
 *
 * @param <AdT> the ad type
 */
public abstract class AdLoadCallback<AdT> {

    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}

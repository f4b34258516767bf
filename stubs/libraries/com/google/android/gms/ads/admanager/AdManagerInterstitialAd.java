// Stand-in for the Google Mobile Ads SDK v20 API (not served here): only the members this project calls; ad requests answer "no fill".
package com.google.android.gms.ads.admanager;

import android.content.Context;

import com.google.android.gms.ads.NoFill;
import com.google.android.gms.ads.interstitial.InterstitialAd;

/** An Ad Manager interstitial; {@link #load} always answers "no fill", so no instance is ever made. */
public abstract class AdManagerInterstitialAd extends InterstitialAd {

    /** The callback hears {@code onAdFailedToLoad} with the no-fill code, on the main looper. */
    public static void load(Context context, String adUnitId, AdManagerAdRequest adManagerAdRequest,
            AdManagerInterstitialAdLoadCallback loadCallback) {
        NoFill.post("AdManagerInterstitialAd.load", adUnitId, () -> loadCallback.onAdFailedToLoad(NoFill.error()));
    }

    public abstract AppEventListener getAppEventListener();

    public abstract void setAppEventListener(AppEventListener appEventListener);
}

// Stand-in for the Google Mobile Ads SDK v20 API (not served here): only the members this project calls; ad requests answer "no fill".
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.admanager.AdManagerAdView;

/** Receives a banner loaded through an AdLoader (never, with the stand-in). */
public interface OnAdManagerAdViewLoadedListener {

    void onAdManagerAdViewLoaded(AdManagerAdView adManagerAdView);
}

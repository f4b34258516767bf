// Stand-in for the Google Mobile Ads SDK v20 API (not served here): helper of the stand-in only, not part of the real API.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Every ad request of the stand-in ends here: it answers "no fill" later, on the main looper, as the
 * real SDK answers an empty auction.
 */
public final class NoFill {

    /** Log tag shared by the ad stand-ins. */
    public static final String TAG = "StandInAds";

    private NoFill() {
    }

    /** A fresh no-fill error, code {@link AdRequest#ERROR_CODE_NO_FILL}. */
    public static LoadAdError error() {
        return new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.", MobileAds.ERROR_DOMAIN, null);
    }

    /**
     * Logs the request and posts {@code callback} to the main looper, so the answer never arrives
     * inside the load call itself.
     */
    public static void post(String what, String adUnitId, Runnable callback) {
        Log.d(TAG, what + " for '" + adUnitId + "': no fill");
        new Handler(Looper.getMainLooper()).post(callback);
    }
}

// Stand-in for the Google Mobile Ads SDK v20 API (not served here): only the members this project calls; ad requests answer "no fill".
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

/** SDK entry point: initialisation only records that it happened. */
public final class MobileAds {

    /** Domain of the errors the stand-in reports. */
    public static final String ERROR_DOMAIN = "com.google.android.gms.ads";

    private static volatile boolean sInitialized;

    private MobileAds() {
    }

    public static void initialize(Context context) {
        // Only a flag is set; the real call starts the SDK.
        sInitialized = true;
        Log.d(NoFill.TAG, "MobileAds initialized (stand-in, every request answers no fill)");
    }

    /** Whether {@link #initialize(Context)} was called. */
    public static boolean isInitialized() {
        return sInitialized;
    }
}

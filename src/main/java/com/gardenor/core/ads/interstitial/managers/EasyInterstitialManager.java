package com.gardenor.core.ads.interstitial.managers;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps, in the preferences, the time the last interstitial was shown, so the capping of every
 * interstitial of the app counts from it.
 */
public class EasyInterstitialManager {

    private static final String PREFS_NAME = "easy_interstitial_prefs";
    private static final String LAST_INTER_TIMESTAMP = "lastInterTimestamp";

    /**
     * Volatile, so that the double-checked lock below hands other threads a fully built instance.
     */
    private static volatile EasyInterstitialManager sInstance;

    private final SharedPreferences mPreferences;

    private EasyInterstitialManager(Context context) {
        // Only the first caller's context is used; the application context keeps the singleton
        // from holding an activity.
        mPreferences = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static EasyInterstitialManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (EasyInterstitialManager.class) {
                if (sInstance == null) {
                    sInstance = new EasyInterstitialManager(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * @return the wall-clock time in milliseconds of the last interstitial shown, 0 if none yet
     */
    public long getLastInterTimestamp() {
        return mPreferences.getLong(LAST_INTER_TIMESTAMP, 0L);
    }

    /**
     * Records now as the time of the last interstitial; called when one is shown.
     */
    public void onInterstitialLoaded() {
        // The apply call writes to disk later, but a read right after already sees the new time.
        mPreferences.edit().putLong(LAST_INTER_TIMESTAMP, System.currentTimeMillis()).apply();
    }
}

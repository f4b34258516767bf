// Stand-in for Google Analytics (play-services-analytics): 8.4.0, the only usable version served, breaks at run time against the served play-services-basement 18.x; only the members this project calls; hits are only logged.
package com.google.android.gms.analytics;

import android.content.Context;

/** The process-wide analytics instance, making one tracker per tracking id. */
public final class GoogleAnalytics {

    private static GoogleAnalytics sInstance;

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new GoogleAnalytics();
        }
        return sInstance;
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker(trackingId);
    }
}

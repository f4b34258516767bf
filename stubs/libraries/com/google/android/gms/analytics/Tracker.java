// Stand-in for Google Analytics (play-services-analytics): 8.4.0, the only usable version served, breaks at run time against the served play-services-basement 18.x; only the members this project calls; hits are only logged.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/** Sends hits for one tracking id; fields set on the tracker (the screen name) go with every later hit. */
public class Tracker {

    private static final String TAG = "StandInGoogleAnalytics";

    private final Map<String, String> mFields = new HashMap<>();
    private boolean mAdvertisingIdCollection;

    Tracker(String trackingId) {
        mFields.put("&tid", trackingId);
    }

    public void enableAdvertisingIdCollection(boolean enabled) {
        mAdvertisingIdCollection = enabled;
    }

    public void setScreenName(String screenName) {
        mFields.put("&cd", screenName);
    }

    /** The hit's own fields win over the tracker's; the whole hit goes to the log, and nowhere else. */
    public void send(Map<String, String> hit) {
        Map<String, String> sent = new TreeMap<>(mFields);
        sent.putAll(hit);
        Log.i(TAG, "hit " + sent + (mAdvertisingIdCollection ? " with the advertising id" : ""));
    }
}

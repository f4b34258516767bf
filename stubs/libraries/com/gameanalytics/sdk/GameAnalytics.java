// Stand-in for the GameAnalytics Android SDK (not served here): only the members this project calls; events are only logged.
package com.gameanalytics.sdk;

import android.app.Activity;
import android.util.Log;

import com.gameanalytics.sdk.state.GAState;

import java.util.Arrays;

/** Configuration, sessions and events; every event is written to the log and sent nowhere. */
public final class GameAnalytics {

    private static final String TAG = "StandInGameAnalytics";

    private static volatile boolean sManualSessionHandling;
    private static volatile boolean sVerboseLog;
    private static volatile String sBuild = "";

    private GameAnalytics() {
    }

    public static void setEnabledManualSessionHandling(boolean enabled) {
        sManualSessionHandling = enabled;
    }

    public static void setEnabledVerboseLog(boolean enabled) {
        sVerboseLog = enabled;
    }

    public static void configureBuild(String build) {
        sBuild = build == null ? "" : build;
    }

    /**
     * Only logged, not kept, so later resource events are never checked against these lists,
     * whereas the real SDK validates them.
     */
    public static void configureAvailableResourceCurrencies(String... currencies) {
        log("resource currencies " + Arrays.toString(currencies));
    }

    public static void configureAvailableResourceItemTypes(String... itemTypes) {
        log("resource item types " + Arrays.toString(itemTypes));
    }

    public static void configureAvailableCustomDimensions01(String... values) {
        log("custom dimensions 01 " + Arrays.toString(values));
    }

    public static void configureAvailableCustomDimensions02(String... values) {
        log("custom dimensions 02 " + Arrays.toString(values));
    }

    public static void configureAvailableCustomDimensions03(String... values) {
        log("custom dimensions 03 " + Arrays.toString(values));
    }

    /** Marks the SDK set up; without manual session handling a session starts at once. */
    public static void initialize(Activity activity, String gameKey, String secretKey) {
        // The game key and secret key are ignored here, while the real SDK needs them to send
        // events to its servers.
        GAState.setInitialized(true);
        log("initialized, build '" + sBuild + "'");
        if (!sManualSessionHandling) {
            startSession();
        }
    }

    public static void startSession() {
        if (GAState.isInitialized()) {
            GAState.setSessionStarted(true);
            log("session started");
        }
    }

    public static void endSession() {
        if (GAState.sessionIsStarted()) {
            GAState.setSessionStarted(false);
            log("session ended");
        }
    }

    public static void setCustomDimension01(String value) {
        GAState.setDimension(1, value);
    }

    public static void setCustomDimension02(String value) {
        GAState.setDimension(2, value);
    }

    public static void setCustomDimension03(String value) {
        GAState.setDimension(3, value);
    }

    public static void addBusinessEvent(String currency, int amount, String itemType, String itemId, String cartType) {
        event("business " + itemType + ":" + itemId + " " + amount + " " + currency + " cart=" + cartType);
    }

    /** Store variant; the receipt and signature are not checked. */
    public static void addBusinessEvent(String currency, int amount, String itemType, String itemId, String cartType,
            String receipt, String store, String signature) {
        event("business " + itemType + ":" + itemId + " " + amount + " " + currency + " cart=" + cartType
                + " store=" + store);
    }

    public static void addDesignEvent(String eventId) {
        event("design " + eventId);
    }

    public static void addDesignEvent(String eventId, double value) {
        event("design " + eventId + " = " + value);
    }

    public static void addProgressionEvent(GAProgressionStatus status, String progression01, String progression02,
            String progression03) {
        event("progression " + status + " " + progression01 + ":" + progression02 + ":" + progression03);
    }

    public static void addProgressionEvent(GAProgressionStatus status, String progression01, String progression02,
            String progression03, double score) {
        event("progression " + status + " " + progression01 + ":" + progression02 + ":" + progression03
                + " score=" + score);
    }

    public static void addResourceEvent(GAResourceFlowType flowType, String currency, int amount, String itemType,
            String itemId) {
        event("resource " + flowType + " " + amount + " " + currency + " " + itemType + ":" + itemId);
    }

    /** Every event goes to the log, and nowhere else. */
    private static void event(String text) {
        // Logged even before initialize or outside a session, times when the real SDK would not
        // record the event.
        Log.i(TAG, text);
    }

    private static void log(String text) {
        if (sVerboseLog) {
            Log.d(TAG, text);
        }
    }
}

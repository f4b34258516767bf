// Stand-in for the GameAnalytics Android SDK (not served here): only the members this project calls; events are only logged.
package com.gameanalytics.sdk.state;

/** Read-only view of the SDK state: set-up, session and the current custom dimensions. */
public final class GAState {

    private static volatile boolean sInitialized;
    private static volatile boolean sSessionStarted;
    private static volatile String sDimension01 = "";
    private static volatile String sDimension02 = "";
    private static volatile String sDimension03 = "";

    private GAState() {
    }

    public static boolean isInitialized() {
        return sInitialized;
    }

    public static boolean sessionIsStarted() {
        return sSessionStarted;
    }

    public static String getDimension01() {
        return sDimension01;
    }

    public static String getDimension02() {
        return sDimension02;
    }

    public static String getDimension03() {
        return sDimension03;
    }

    /** Written by GameAnalytics only. */
    public static void setInitialized(boolean initialized) {
        sInitialized = initialized;
    }

    /** Written by GameAnalytics only. */
    public static void setSessionStarted(boolean started) {
        sSessionStarted = started;
    }

    /** Written by GameAnalytics only; index 1 to 3, null stored as "". */
    public static void setDimension(int index, String value) {
        String stored = value == null ? "" : value;
        if (index == 1) {
            sDimension01 = stored;
        } else if (index == 2) {
            sDimension02 = stored;
        } else if (index == 3) {
            sDimension03 = stored;
        }
    }
}

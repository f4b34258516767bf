// Stand-in for the Prebid Mobile SDK (not served here): only the members this project calls; demand requests answer "no bids".
package org.prebid.mobile;

import android.content.Context;
import android.util.Log;

/** SDK settings and set-up; nothing is sent anywhere. */
public final class PrebidMobile {

    static final String TAG = "StandInPrebid";

    private static volatile String sAccountId = "";
    private static volatile Host sHost = Host.RUBICON;
    private static volatile int sTimeoutMillis = 2000;
    private static volatile boolean sInitialized;

    private PrebidMobile() {
    }

    /** @deprecated kept because the project still calls it. */
    @Deprecated
    public static void setPrebidServerAccountId(String accountId) {
        sAccountId = accountId == null ? "" : accountId;
    }

    public static String getPrebidServerAccountId() {
        return sAccountId;
    }

    public static void setPrebidServerHost(Host host) {
        sHost = host;
    }

    public static Host getPrebidServerHost() {
        return sHost;
    }

    public static void setTimeoutMillis(int timeoutMillis) {
        sTimeoutMillis = timeoutMillis;
    }

    public static int getTimeoutMillis() {
        return sTimeoutMillis;
    }

    /** Marks the SDK ready and tells the listener, if any, at once. */
    public static void initializeSdk(Context context, SdkInitializationListener listener) {
        sInitialized = true;
        Log.d(TAG, "initialized for account '" + sAccountId + "' on " + sHost + " (stand-in, no bids)");
        if (listener != null) {
            listener.onInitializationComplete(true);
        }
    }

    public static boolean isSdkInitialized() {
        return sInitialized;
    }
}

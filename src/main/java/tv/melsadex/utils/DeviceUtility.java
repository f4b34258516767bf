/*
 * Static readers of device, network, locale, screen and app facts. Most are read afresh from the
 * given Context or from Build on every call, and two return fixed strings. The user agent alone is
 * cached in a static field once a WebView lookup succeeds.
 */
package tv.melsadex.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.webkit.WebSettings;

import java.util.Locale;

/**
 * Device and app facts sent with the ad requests and put in the tracking macros.
 */
public class DeviceUtility {

    /**
     * Stays null until a lookup with a context succeeds, so every later call with a context tries
     * again while the lookup keeps failing.
     */
    private static String userAgent;

    /**
     * The WebView user agent, resolved once; before that, or without a context, the system's
     * http agent.
     */
    public static String getDeviceUserAgent(Context context) {
        // Without a context no lookup is tried, and the fallback below is returned instead.
        if (userAgent == null && context != null) {
            try {
                userAgent = WebSettings.getDefaultUserAgent(context);
            } catch (Exception e) {
                // No WebView on this device: the http agent is used.
            }
        }
        // Falls back to the http.agent system property, or to "Android" when that property is
        // unset.
        return userAgent != null ? userAgent : System.getProperty("http.agent", "Android");
    }

    public static String getAppId(Context context) {
        return context.getPackageName();
    }

    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An empty version rather than an exception when the package manager cannot find the
            // app's own package.
            return "";
        }
    }

    /**
     * "wifi", "cellular", "ethernet", "other" or "none".
     */
    public static String getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // No active network, or one that is not connected yet, both give "none".
        if (info == null || !info.isConnected()) {
            return "none";
        }
        // Maps the legacy connection type; any type not listed, such as TYPE_BLUETOOTH, gives
        // "other".
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return "wifi";
            case ConnectivityManager.TYPE_MOBILE:
                return "cellular";
            case ConnectivityManager.TYPE_ETHERNET:
                return "ethernet";
            default:
                return "other";
        }
    }

    public static String getEnvironement() {
        return "app";
    }

    public static String getCarrier(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Empty when the telephony service is absent; the operator name itself may also be empty
        // without a SIM.
        return manager == null ? "" : manager.getNetworkOperatorName();
    }

    public static String getCountry(Context context) {
        // Takes the first locale of the configuration's list; its country is an empty string when
        // that locale has no region.
        return context.getResources().getConfiguration().getLocales().get(0).getCountry();
    }

    public static String getDeviceLocale(Context context) {
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        // A BCP 47 tag such as "fr-FR", built from the same first locale as getCountry.
        return locale.toLanguageTag();
    }

    public static String getDeviceType() {
        return "mobile";
    }

    /**
     * "tablet" from 600 dp on the smallest side, else "phone".
     */
    public static String getAppDeviceFamily(Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        // The threshold is inclusive: a smallest width of 600 dp gives "tablet", 599 dp gives
        // "phone".
        return configuration.smallestScreenWidthDp >= 600 ? "tablet" : "phone";
    }

    public static String getDeviceModel() {
        // Joined with one space, for example manufacturer "Acme" and model "X1" give "Acme X1".
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static String getPlatformVersion() {
        return Build.VERSION.RELEASE;
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }
}

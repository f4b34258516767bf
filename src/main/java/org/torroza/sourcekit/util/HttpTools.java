package org.torroza.sourcekit.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.io.InputStream;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * HTTP for the VAST requests: a shared cookie store, a user agent naming the SDK version, and the
 * WID cookie the ad server sets, kept across launches to fill the @Cookie('wid',..) annotations of
 * the ad tags.
 */
public class HttpTools {

    private static final String PREFERENCES = "org.torroza.sourcekit";
    private static final String WID = "wid";
    /**
     * This is in milliseconds and applies separately to connecting and to reading, 10 s each.
     */
    private static final int TIMEOUT = 10000;

    /**
     * This plain value is used until init() replaces it with "sourcekit/<sdkVersion> (<package
     * name>)".
     */
    private static String sUserAgent = "sourcekit";
    private static String sWID;

    public static synchronized void init(Context context, String sdkVersion) {
        sUserAgent = "sourcekit/" + sdkVersion + " (" + context.getPackageName() + ")";
        // The app's own cookie handler, if any, is kept.
        if (CookieHandler.getDefault() == null) {
            CookieHandler.setDefault(new CookieManager());
        }
        // The WID stays null until the ad server has set one and recordWID() has stored it.
        sWID = preferences(context).getString(WID, null);
    }

    /**
     * Opens a GET on the URL; the caller closes the stream. A status other than 2xx throws.
     */
    public static InputStream get(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT);
        connection.setReadTimeout(TIMEOUT);
        connection.setRequestProperty("User-Agent", sUserAgent);
        // getResponseCode() sends the request. A 204 passes the check, while a 304 or an
        // unreadable answer (-1) throws.
        int code = connection.getResponseCode();
        if (code / 100 != 2) {
            connection.disconnect();
            throw new IOException("HTTP " + code + " for " + url);
        }
        // On success the connection stays open, and closing the returned stream releases it.
        return connection.getInputStream();
    }

    public static String getWID() {
        return sWID;
    }

    /**
     * Keeps the WID cookie received with the last ad answers, if the ad server set one.
     */
    public static synchronized void recordWID(Context context) {
        CookieHandler handler = CookieHandler.getDefault();
        // Only a CookieManager exposes its store. With a handler of another type, nothing is
        // recorded.
        if (!(handler instanceof CookieManager) || context == null) {
            return;
        }
        for (HttpCookie cookie : ((CookieManager) handler).getCookieStore().getCookies()) {
            // Preferences are written only when the value changes. If the store holds several wid
            // cookies, the last one iterated wins.
            if (WID.equals(cookie.getName()) && !cookie.getValue().equals(sWID)) {
                sWID = cookie.getValue();
                preferences(context).edit().putString(WID, sWID).apply();
            }
        }
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}

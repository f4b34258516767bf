package com.gardenor.ccgsocle.analytics.ga;

import android.content.Context;
import android.content.Intent;
import android.util.SparseArray;

import androidx.annotation.Nullable;

import com.gardenor.ccgsocle.R;
import com.gardenor.ccgsocle.data.UserManager;
import com.gardenor.ccgsocle.data.UserPreferences;
import com.gardenor.ccgsocle.utils.ReachabilityHelper;
import com.gardenor.util.location.LocationUtil;

/**
 * Computes session-wide custom dimensions from the current device and user state.
 */
public class HelperGA {

    /**
     * You can use this when getting custom dimension value dynamically from {@link #getSessionCustomDimValue(Context, int, Boolean)}.
     */
    public static void appendSessionCustomDim(Context context, SparseArray<String> customDims, int customDimIndex) {
        appendSessionCustomDim(context, customDims, customDimIndex, null);
    }

    /**
     * You can use this when getting custom dimension value dynamically from {@link #getSessionCustomDimValue(Context, int, Boolean)}.
     */
    public static void appendSessionCustomDim(Context context, SparseArray<String> customDims, int customDimIndex, Boolean isOnline) {
        String customDimValue = getSessionCustomDimValue(context, customDimIndex, isOnline);
        // A null value is left out, so the array only holds dimensions that resolved.
        if (customDims != null && customDimValue != null) {
            customDims.append(customDimIndex, customDimValue);
        }
    }

    /**
     * Get all session important custom dimensions values.
     * @return {@link SparseArray} containing all session custom dimensions dynamically added.
     */
    public static SparseArray<String> getSessionCustomDims(Context context, boolean isOnline) {
        // Entries are appended one dimension at a time; a dimension with a null value is simply
        // absent.
        SparseArray<String> arr = new SparseArray<>();
        appendSessionCustomDim(context, arr, CustomDims.CONNECTED_USER);
        appendSessionCustomDim(context, arr, CustomDims.HAS_BLUETOOTH);
        appendSessionCustomDim(context, arr, CustomDims.LOCALIZATION);
        appendSessionCustomDim(context, arr, CustomDims.NOTIFICATIONS);
        appendSessionCustomDim(context, arr, CustomDims.OPEN_NETWORK, isOnline);
        appendSessionCustomDim(context, arr, CustomDims.NETWORK_TYPE);
        appendSessionCustomDim(context, arr, CustomDims.APP_NAME);
        return arr;
    }

    /**
     * Get the associated value of a session important custom dim, or null if no value found.
     * @param context Application context.
     * @param customDimIndex Index of the custom dim to get.
     * @return Associated value of custom dim, or null.
     */
    @Nullable
    public static String getSessionCustomDimValue(Context context, int customDimIndex, @Nullable Boolean isOnline) {
        switch (customDimIndex) {
            case CustomDims.CONNECTED_USER:
                return UserManager.INSTANCE.isLoggedIn() ? CustomDims.YES : CustomDims.NO;
            case CustomDims.HAS_BLUETOOTH:
                return ReachabilityHelper.isBluetoothConnected(context) ? CustomDims.YES : CustomDims.NO;
            case CustomDims.LOCALIZATION:
                return LocationUtil.isGPSActivated(context) ? CustomDims.ON : CustomDims.OFF;
            case CustomDims.NOTIFICATIONS:
                return isNotificationEnabled(context) ? "auth_notifications_on" : "auth_notifications_off";
            case CustomDims.OPEN_NETWORK:
                // A null isOnline counts as online.
                return isOnline == null || isOnline ? "open_online" : "open_offline";
            case CustomDims.NETWORK_TYPE:
                // With neither wifi nor mobile data the case falls through and returns the app
                // name.
                if (ReachabilityHelper.isWifiConnected(context)) {
                    return CustomDims.WIFI;
                } else if (ReachabilityHelper.isMobileNetworkConnected(context)) {
                    return CustomDims.MOBILE_NETWORK;
                }
                // No network connected: falls through to the app name.
            case CustomDims.APP_NAME:
                // A null context gives null, and the entry is then omitted.
                return context != null ? context.getString(R.string.app_name) : null;
        }
        // Default.
        return null;
    }

    public static boolean isNotificationEnabled(Context context) {
        // True when at least one of the three alert preferences is on.
        return UserPreferences.INSTANCE.isAlertBeginingShowtime(context) || UserPreferences.INSTANCE.isAlertMovieOut(context) || UserPreferences.INSTANCE.isAlertSpecialEvents(context);
    }

    public static String getOpenType(Intent intent) {
        // Only a "from" extra equal to "notification" counts as opening from a notification.
        if (intent.getStringExtra("from") != null && intent.getStringExtra("from").equals("notification")) {
            return CustomDims.OPEN_FROM_NOTIF;
        }
        return CustomDims.OPEN_CLASSIC;
    }
}

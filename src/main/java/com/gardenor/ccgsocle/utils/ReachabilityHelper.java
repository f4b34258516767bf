/*
 * Answers connectivity questions from the active network whenever asked. startListening and
 * stopListening manage one default-network callback, kept in a static field, which writes the
 * offline flag on each change. A second startListening is ignored until stopListening clears the
 * field.
 */
package com.gardenor.ccgsocle.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;

import com.gardenor.ccgsocle.data.UserPreferences;

/**
 * Tells whether the device is online and on which kind of network. While listening, a lost
 * connection is remembered in the preferences (wasOfflineLastTime) until the network comes back.
 */
public class ReachabilityHelper {

    /**
     * Non-null exactly while a callback is registered.
     */
    private static ConnectivityManager.NetworkCallback sNetworkCallback;

    public static void startListening(final Context context) {
        if (sNetworkCallback != null) {
            return;
        }
        // The application context is kept so the callback does not hold on to an activity.
        final Context appContext = context.getApplicationContext();
        sNetworkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                UserPreferences.INSTANCE.setWasOfflineLastTime(appContext, false);
            }

            @Override
            public void onLost(Network network) {
                UserPreferences.INSTANCE.setWasOfflineLastTime(appContext, true);
            }
        };
        // registerDefaultNetworkCallback exists from Android API level 24.
        getConnectivityManager(appContext).registerDefaultNetworkCallback(sNetworkCallback);
    }

    public static void stopListening(Context context) {
        if (sNetworkCallback != null) {
            getConnectivityManager(context).unregisterNetworkCallback(sNetworkCallback);
            // Cleared so that startListening can register again.
            sNetworkCallback = null;
        }
    }

    public static boolean isConnected(Context context) {
        NetworkInfo networkInfo = getConnectivityManager(context).getActiveNetworkInfo();
        // With no active network, the info is null and the answer is false.
        return networkInfo != null && networkInfo.isConnected();
    }

    public static boolean isWifiConnected(Context context) {
        return isConnectedOn(context, ConnectivityManager.TYPE_WIFI);
    }

    public static boolean isMobileNetworkConnected(Context context) {
        return isConnectedOn(context, ConnectivityManager.TYPE_MOBILE);
    }

    public static boolean isBluetoothConnected(Context context) {
        return isConnectedOn(context, ConnectivityManager.TYPE_BLUETOOTH);
    }

    private static boolean isConnectedOn(Context context, int type) {
        NetworkInfo networkInfo = getConnectivityManager(context).getActiveNetworkInfo();
        // Checks the active network only. For example, on mobile data isWifiConnected is false
        // even though isConnected is true.
        return networkInfo != null && networkInfo.isConnected() && networkInfo.getType() == type;
    }

    private static ConnectivityManager getConnectivityManager(Context context) {
        return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }
}

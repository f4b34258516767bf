/*
 * Tracks connectivity through the deprecated platform NetworkInfo API. The state is seeded from
 * the active network at construction. A CONNECTIVITY_ACTION broadcast receiver then re-reads the
 * active network on every broadcast, ignoring the intent's contents.
 */
package com.gardenor.util.network.internal

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkInfo

import com.gardenor.util.network.NetworkInfo.Companion.NO_NETWORK

internal class ConnectivityHelperLegacy(context: Context) : ConnectivityHelperBase(context) {

    @Suppress("DEPRECATION")
    override fun getNetworkType(): Int? = telephonyManager?.networkType

    @Suppress("DEPRECATION")
    private fun NetworkInfo?.toNetworkInfo() = when {
        this == null -> NO_NETWORK
        // The platform NetworkInfo is converted into the app's class of the same name, hence the
        // fully qualified name; connected comes straight from isConnected, with no validation
        // check like the callback-based helper's.
        type == ConnectivityManager.TYPE_MOBILE -> com.gardenor.util.network.NetworkInfo(ConnectivityManager.TYPE_MOBILE, getNetworkClass(), getOperatorName(), isConnected)
        type == ConnectivityManager.TYPE_WIFI -> com.gardenor.util.network.NetworkInfo(ConnectivityManager.TYPE_WIFI, null, getWifiName(), isConnected)
        else -> com.gardenor.util.network.NetworkInfo(2, null, null, isConnected)
    }

    init {
        connectivityManager?.let { cm ->
            @Suppress("DEPRECATION")
            setNetworkInfo(cm.activeNetworkInfo.toNetworkInfo())

            val connectivityReceiver = object : BroadcastReceiver() {
                @Suppress("DEPRECATION")
                override fun onReceive(context: Context?, intent: Intent?) {
                    // No active network maps to NO_NETWORK.
                    val networkInfo = cm.activeNetworkInfo
                    setNetworkInfo(networkInfo.toNetworkInfo())
                }
            }

            @Suppress("DEPRECATION")
            context.registerReceiver(connectivityReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
        }
    }
}

/*
 * On API 31 and up, reads the Wi-Fi name from the WifiInfo in the capabilities' transport info
 * instead of WifiManager; any other transport info gives null.
 */
package com.gardenor.util.network.internal

import android.annotation.TargetApi
import android.content.Context
import android.net.NetworkCapabilities
import android.net.wifi.WifiInfo
import android.os.Build

@TargetApi(Build.VERSION_CODES.S)
internal open class ConnectivityHelper31(context: Context) : ConnectivityHelper24(context) {

    override fun NetworkCapabilities.getWifiName(): String? = (transportInfo as? WifiInfo)?.ssid
}

/*
 * Adds a Wi-Fi name lookup shared by subclasses. It reads the SSID from WifiManager's current
 * connection info, but only when ACCESS_WIFI_STATE is granted. Without that permission, or without
 * a WifiManager, it returns null.
 */
package com.gardenor.util.network.internal

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.net.wifi.WifiManager

import androidx.core.content.ContextCompat
import androidx.core.content.getSystemService

internal abstract class ConnectivityHelperBase(context: Context) : ConnectivityHelper(context) {

    private val wifiManager: WifiManager? = appContext.getSystemService()

    private val hasWifiStatePermission: Boolean
        get() = ContextCompat.checkSelfPermission(appContext, Manifest.permission.ACCESS_WIFI_STATE) == PackageManager.PERMISSION_GRANTED

    @SuppressLint("MissingPermission")
    @Suppress("DEPRECATION")
    protected fun getWifiName(): String? = if (hasWifiStatePermission) wifiManager?.connectionInfo?.ssid else null
}

/*
 * Reports whether location can be obtained from either the GPS or the network provider.
 */
@file:JvmName("LocationUtil")

package com.gardenor.util.location

import android.content.Context
import android.location.LocationManager

import androidx.core.content.ContextCompat

fun Context.isGPSActivated(): Boolean {
    val service = ContextCompat.getSystemService(this, LocationManager::class.java)
    // If the LocationManager service is unavailable, the result is false instead of an exception.
    return service?.let {
        service.isProviderEnabled(LocationManager.GPS_PROVIDER)
            || service.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    } ?: false
}

/*
 * Exposes network state as Context extensions, each going through the helper obtained by
 * ConnectivityHelper[this]. Its StateFlow of NetworkInfo is the single source: the snapshot,
 * connected flag, Flow and LiveData views all derive from it, and listener add and remove calls
 * pass straight to the helper.
 */
@file:JvmName("ConnectivityUtil")

package com.gardenor.util.network

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import com.gardenor.util.network.internal.ConnectivityHelper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map

/**
 * Network type codes, the only values the NetworkType annotation allows for
 * NetworkInfo.networkType.
 */
const val MOBILE = 0
const val WIFI = 1
const val OTHER = 2
const val NONE = 3

// Network state
val Context.fullNetworkInfo: NetworkInfo get() = networkInfo
val Context.networkInfoState: StateFlow<NetworkInfo> get() = ConnectivityHelper[this].getNetworkInfo()
/**
 * Reads the StateFlow's current value, so the result is a snapshot that does not update.
 */
val Context.networkInfo: NetworkInfo get() = ConnectivityHelper[this].getNetworkInfo().value
/**
 * Each access builds a new LiveData with asLiveData, so keep the result instead of reading the
 * property again.
 */
val Context.liveNetworkInfo: LiveData<NetworkInfo> get() = networkInfoState.asLiveData()
val Context.networkConnectionState: Flow<Boolean> get() = networkInfoState.map { it.connected }
val Context.connected: Boolean get() = isNetworkConnected
val Context.isNetworkConnected: Boolean get() = networkInfo.connected
val Context.liveNetworkConnected: LiveData<Boolean> get() = networkConnectionState.asLiveData()

// Listeners
fun Context.addOnNetworkInfoChangedListener(listener: OnNetworkInfoChangedListener) =
    ConnectivityHelper[this].addOnNetworkInfoChangedListener(listener)

fun Context.removeOnNetworkInfoChangedListener(listener: OnNetworkInfoChangedListener) =
    ConnectivityHelper[this].removeOnNetworkInfoChangedListener(listener)

fun Context.addOnConnectedStatusChangedListener(listener: OnConnectedStatusChangedListener) =
    ConnectivityHelper[this].addOnConnectedStatusChangedListener(listener)

fun Context.removeOnConnectedStatusChangedListener(listener: OnConnectedStatusChangedListener) =
    ConnectivityHelper[this].removeOnConnectedStatusChangedListener(listener)

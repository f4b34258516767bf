/*
 * Keeps one process-wide connectivity state. A lazily created singleton picks a subclass by SDK
 * level, and that subclass pushes each new NetworkInfo through setNetworkInfo, which stores it in
 * a StateFlow and notifies registered listeners. Info listeners fire whenever the whole value
 * differs, and status listeners fire only when the connected flag flips. The mobile network class
 * and operator name come from TelephonyManager, and the class is read only with READ_PHONE_STATE
 * granted.
 */
package com.gardenor.util.network.internal

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.os.Build
import android.telephony.TelephonyManager

import androidx.core.content.ContextCompat
import androidx.core.content.getSystemService

import com.gardenor.util.network.NetworkInfo
import com.gardenor.util.network.NetworkInfo.Companion.NO_NETWORK
import com.gardenor.util.network.OnConnectedStatusChangedListener
import com.gardenor.util.network.OnNetworkInfoChangedListener

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

// When using this class, extend with the concrete implementation for current Android API.
internal abstract class ConnectivityHelper protected constructor(context: Context) {

    companion object {
        @Volatile
        private var INSTANCE: ConnectivityHelper? = null

        @JvmStatic
        operator fun get(context: Context): ConnectivityHelper {
            // Double-checked locking: the volatile read skips the lock once the instance is set,
            // and the second check inside the lock stops two threads from each building a helper
            // whose init registers its own callbacks.
            return INSTANCE ?: synchronized(ConnectivityHelper::class.java) {
                INSTANCE ?: createImplementation(context).also { INSTANCE = it }
            }
        }

        /**
         * API 31 and up gets ConnectivityHelper31; every lower level gets ConnectivityHelper24.
         */
        private fun createImplementation(context: Context): ConnectivityHelper = when {
            Build.VERSION.SDK_INT >= 31 -> ConnectivityHelper31(context)
            else -> ConnectivityHelper24(context)
        }
    }

    /**
     * The application context is kept so that the singleton does not hold on to the caller's
     * Activity or Service context.
     */
    protected val appContext: Context = context.applicationContext
    protected val connectivityManager: ConnectivityManager? = appContext.getSystemService()
    protected val telephonyManager = appContext.getSystemService<TelephonyManager>()

    protected abstract fun getNetworkType(): Int?

    protected fun getOperatorName(): String? = if (telephonyManager?.phoneType == TelephonyManager.PHONE_TYPE_GSM) telephonyManager.networkOperatorName else null

    private val hasPhoneStatePermission: Boolean
        get() = ContextCompat.checkSelfPermission(appContext, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED

    /**
     * Null without the READ_PHONE_STATE grant, and also when the subclass reports no type or the
     * type maps to no class.
     */
    @SuppressLint("MissingPermission")
    protected fun getNetworkClass(): String? = if (hasPhoneStatePermission) getNetworkType()?.let(::toNetworkClass) else null

    private val infoListeners = mutableListOf<OnNetworkInfoChangedListener>()
    private val statusListeners = mutableListOf<OnConnectedStatusChangedListener>()

    /**
     * Starts as NO_NETWORK, so the first value a subclass init pushes notifies listeners only if
     * it differs; listeners added later get no replay, only the StateFlow holds the current value.
     */
    private val _networkInfo = MutableStateFlow(NO_NETWORK)

    fun getNetworkInfo(): StateFlow<NetworkInfo> = _networkInfo

    fun setNetworkInfo(networkInfo: NetworkInfo) {
        val oldNetworkInfo = _networkInfo.value
        // The value is written before any listener runs, so a listener that reads getNetworkInfo
        // sees the new state; listeners are called in the order they were added, on the thread
        // that called setNetworkInfo.
        _networkInfo.value = networkInfo

        if (oldNetworkInfo != networkInfo) {
            infoListeners.forEach { it.onNetworkInfoChanged(networkInfo) }
        }

        // Example: going from connected Wi-Fi to connected mobile notifies info listeners but not
        // status listeners, since connected stays true.
        if (oldNetworkInfo.connected != networkInfo.connected) {
            statusListeners.forEach { it.onConnectedStatusChanged(networkInfo.connected) }
        }
    }

    /**
     * Adding the same listener twice keeps two entries, so it is called twice; removal with -=
     * drops only the first match.
     */
    fun addOnNetworkInfoChangedListener(listener: OnNetworkInfoChangedListener) {
        infoListeners += listener
    }

    fun removeOnNetworkInfoChangedListener(listener: OnNetworkInfoChangedListener) {
        infoListeners -= listener
    }

    fun addOnConnectedStatusChangedListener(listener: OnConnectedStatusChangedListener) {
        statusListeners += listener
    }

    fun removeOnConnectedStatusChangedListener(listener: OnConnectedStatusChangedListener) {
        statusListeners -= listener
    }

    /**
     * Get network class from [TelephonyManager] network type.
     *
     * @param networkType [TelephonyManager] network types.
     * @return String (2G/3G/4G) or null.
     * @see [android.telephony.TelephonyManager.getDataNetworkType]
     */
    private fun toNetworkClass(networkType: Int) = when (networkType) {
        TelephonyManager.NETWORK_TYPE_1xRTT,
        TelephonyManager.NETWORK_TYPE_CDMA,
        TelephonyManager.NETWORK_TYPE_EDGE,
        TelephonyManager.NETWORK_TYPE_GPRS,
        TelephonyManager.NETWORK_TYPE_IDEN -> "2G"
        TelephonyManager.NETWORK_TYPE_EHRPD,
        TelephonyManager.NETWORK_TYPE_EVDO_0,
        TelephonyManager.NETWORK_TYPE_EVDO_A,
        TelephonyManager.NETWORK_TYPE_EVDO_B,
        TelephonyManager.NETWORK_TYPE_HSDPA,
        TelephonyManager.NETWORK_TYPE_HSPA,
        TelephonyManager.NETWORK_TYPE_HSPAP,
        TelephonyManager.NETWORK_TYPE_HSUPA,
        TelephonyManager.NETWORK_TYPE_UMTS -> "3G"
        // Any type not listed, including NETWORK_TYPE_UNKNOWN, gives null.
        TelephonyManager.NETWORK_TYPE_LTE -> "4G"
        else -> null
    }
}

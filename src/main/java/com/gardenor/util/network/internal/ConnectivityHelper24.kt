/*
 * Tracks the default network through a ConnectivityManager callback and turns its
 * NetworkCapabilities into NetworkInfo values pushed to setNetworkInfo. The init block seeds the
 * state from the active network before it registers the callback. lastNetwork filters the
 * callbacks, so only the network last reported as available can update or clear the state.
 */
package com.gardenor.util.network.internal

import android.annotation.TargetApi
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Build

import com.gardenor.util.network.NetworkInfo
import com.gardenor.util.network.NetworkInfo.Companion.NO_NETWORK

@TargetApi(Build.VERSION_CODES.N)
internal open class ConnectivityHelper24(context: Context) : ConnectivityHelperBase(context) {

    private val connectivityCallback: ConnectivityManager.NetworkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            // Recorded before setNetworkInfo so that later capability and loss callbacks for this
            // network pass the lastNetwork check.
            lastNetwork = network
            setNetworkInfo(connectivityManager?.getNetworkCapabilities(network).toNetworkInfo())
        }

        override fun onUnavailable() {
            lastNetwork = null
            setNetworkInfo(NO_NETWORK)
        }

        override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
            // Ignores capability updates for any network other than the one last reported
            // available.
            if (network == lastNetwork) {
                setNetworkInfo(networkCapabilities.toNetworkInfo())
            }
        }

        override fun onLost(network: Network) {
            if (network == lastNetwork) {
                onUnavailable()
            }
        }
    }

    private var lastNetwork: Network? = null

    /**
     * Runs after lastNetwork has been initialized to null, so the seeded value is not overwritten;
     * without a ConnectivityManager nothing registers and the state stays NO_NETWORK.
     */
    init {
        connectivityManager?.let { cm ->
            lastNetwork = cm.activeNetwork
            setNetworkInfo(cm.getNetworkCapabilities(lastNetwork).toNetworkInfo())
            cm.registerDefaultNetworkCallback(connectivityCallback)
        }
    }

    override fun getNetworkType(): Int? = telephonyManager?.dataNetworkType

    /**
     * Overridable hook; here it ignores the capabilities receiver and falls back to the
     * WifiManager lookup in ConnectivityHelperBase.
     */
    protected open fun NetworkCapabilities.getWifiName(): String? = this@ConnectivityHelper24.getWifiName()

    private fun NetworkCapabilities?.toNetworkInfo() = when {
        this == null -> NO_NETWORK
        else -> {
            // Both INTERNET and VALIDATED are required, so a network that offers internet but has
            // not passed validation reports connected as false.
            val connected = hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) && hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            when {
                // Cellular is checked before Wi-Fi, so a network with both transports is reported
                // as mobile; every other transport gets type 2 with no class or name.
                hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> NetworkInfo(ConnectivityManager.TYPE_MOBILE, getNetworkClass(), getOperatorName(), connected)
                hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> NetworkInfo(ConnectivityManager.TYPE_WIFI, null, getWifiName(), connected)
                else -> NetworkInfo(2, null, null, connected)
            }
        }
    }
}

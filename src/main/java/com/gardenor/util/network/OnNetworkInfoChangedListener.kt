/*
 * Callback contract for NetworkInfo changes, registered through the Context extensions.
 */
package com.gardenor.util.network

interface OnNetworkInfoChangedListener {
    fun onNetworkInfoChanged(networkInfo: NetworkInfo)
}

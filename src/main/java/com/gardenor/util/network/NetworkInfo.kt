/*
 * Immutable network snapshot whose defaults describe no network; NO_NETWORK is that default
 * instance.
 */
package com.gardenor.util.network

data class NetworkInfo(
    @NetworkType val networkType:Int = NONE,
    val specificNetworkType: String? = null,
    val networkName: String? = null,
    val connected: Boolean = false,
) {
    companion object {
        val NO_NETWORK = NetworkInfo()
    }
}

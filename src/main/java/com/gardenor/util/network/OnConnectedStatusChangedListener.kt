/*
 * Callback contract for changes of the connected flag, registered through the Context extensions.
 */
package com.gardenor.util.network

interface OnConnectedStatusChangedListener {
    fun onConnectedStatusChanged(connected: Boolean)
}

/*
 * Receives interstitial app-event text, or null for adurl events.
 */
package com.gardenor.ccgsocle.utils

abstract class BumbleInterstitialListener {
    abstract fun onAppEvent(url: String?)
}

package com.gardenor.core.ads.interstitial.adapters

import android.content.Context
import com.gardenor.core.ads.interfaces.EasyAdAdapter
import com.gardenor.core.ads.interstitial.interfaces.EasyInterstitialListener
import com.gardenor.core.ads.interstitial.managers.EasyInterstitialManager

/**
 * Loads and shows interstitials of one source, reporting to an [EasyInterstitialListener].
 */
abstract class EasyInterstitialBaseAdapter(context: Context) : EasyAdAdapter {

    /**
     * A single instance per process, shared with the delegate, so all adapters count the capping
     * from the same time.
     */
    private val interstitialManager = EasyInterstitialManager.getInstance(context)

    /**
     * Time in milliseconds after the last interstitial during which no new one is asked for; 0
     * never skips.
     */
    open var ignoreTimeout: Long = 0L

    /**
     * Loads an interstitial and shows it once loaded, if the listener allows it.
     */
    abstract fun loadInterstitial(context: Context, listener: EasyInterstitialListener?)

    /**
     * Called by subclasses when their interstitial is shown: records the time for the capping.
     */
    open fun onInterstitialLoaded() {
        // Writes the shared timestamp that the delegate compares with ignoreTimeout.
        interstitialManager.onInterstitialLoaded()
    }

    /**
     * Releases what the adapter holds; it is not used afterwards.
     */
    open fun onDestroy() {
    }
}

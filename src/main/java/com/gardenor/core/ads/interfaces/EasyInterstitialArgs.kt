/*
 * Interstitial ad arguments that build, from a Context, both an interstitial adapter and an
 * EasyInterstitialLoader.
 */
package com.gardenor.core.ads.interfaces

import android.content.Context
import com.gardenor.core.ads.interstitial.adapters.EasyInterstitialBaseAdapter
import com.gardenor.core.ads.interstitial.loaders.EasyInterstitialLoader

interface EasyInterstitialArgs : EasyAdArgs {
    fun createInterstitialAdapter(context: Context): EasyInterstitialBaseAdapter

    fun createInterstitialContainer(context: Context): EasyInterstitialLoader<*>
}

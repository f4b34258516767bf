/*
 * Creates the interstitial adapter for the configured ad server from a Config that holds args for
 * each server.
 */
package com.gardenor.core.ads.easy

import android.content.Context
import com.gardenor.core.ads.easy.EasyAdManager.APP_AD_SERVER
import com.gardenor.core.ads.google.dfp.EasyDfpInterstitialAdapter
import com.gardenor.core.ads.google.dfp.models.EasyDfpInterstitialArgs
import com.gardenor.core.ads.interstitial.adapters.EasyInterstitialBaseAdapter
import com.gardenor.core.ads.mediation.models.EasyMediationArgs

object EasyAdInterstitial {
    class Config(
        val dfpArgs: EasyDfpInterstitialArgs? = null,
        val mediationArgs: EasyMediationArgs? = null,
    )

    fun createAdapter(context: Context, config: Config): EasyInterstitialBaseAdapter {
        return when (APP_AD_SERVER) {
            // Only dfpArgs is passed on, and it may be null. mediationArgs is not read here.
            AdServer.DFP -> EasyDfpInterstitialAdapter(context, config.dfpArgs)
        }
    }
}

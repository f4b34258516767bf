/*
 * Loads Ad Manager interstitials for the ad library's interstitial adapter, adding this app's
 * app-event handling. loadInterstitial builds the request on the main thread and loads the ad. On
 * success it attaches BumbleAdManager's interstitial app-event listener, then passes the ad to the
 * library's onAdLoaded callback. Load failures go straight to onAdFailed.
 */
package com.gardenor.ccgsocle.utils

import android.content.Context

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.gardenor.core.ads.google.dfp.adapters.EasyAdRequestAdapter
import com.gardenor.core.ads.google.dfp.adapters.EasyDfpInterstitialAdapter
import com.gardenor.core.ads.google.dfp.models.EasyDfpInterstitialArgs

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Holds the listener that receives this interstitial's app events once an ad has loaded.
 */
class BumbleInterstitialAdapter(context: Context, args: EasyDfpInterstitialArgs, val mInterstitialListener: BumbleInterstitialListener) : EasyDfpInterstitialAdapter(context, args) {

    override fun loadInterstitial(
        context: Context,
        unitId: String,
        args: EasyDfpInterstitialArgs,
        onAdLoaded: (InterstitialAd) -> Unit,
        onAdFailed: (AdError) -> Unit,
        onAppEventReceived: (String, String) -> Unit
    ) {
        GlobalScope.launch(Dispatchers.Main.immediate) {
            // completeRequest must return an AdManagerAdRequest.Builder here; any other type makes
            // the cast throw.
            val request = EasyAdRequestAdapter.completeRequest(args) as AdManagerAdRequest.Builder

            AdManagerInterstitialAd.load(
                context,
                unitId,
                request.build(),
                object : AdManagerInterstitialAdLoadCallback() {
                    override fun onAdLoaded(ad: AdManagerInterstitialAd) {
                        // Attached before onAdLoaded runs, so the ad already routes its app events
                        // when the library receives it.
                        BumbleAdManager.setInterstitialAppEvents(context, ad, mInterstitialListener)
                        onAdLoaded.invoke(ad)
                    }

                    override fun onAdFailedToLoad(error: LoadAdError) {
                        onAdFailed.invoke(error)
                    }
                },
            )
        }
    }

}

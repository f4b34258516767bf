/*
 * Supplies the Ad Manager parts of the shared Google interstitial adapter: building the request,
 * calling the SDK load and wrapping errors. loadInterstitial starts a coroutine in the adapter's
 * scope, completes the request there, then switches to the main dispatcher for the SDK call. On
 * success the ad gets an app-event listener that forwards to the supplied callback, and only then
 * is it passed to onAdLoaded. Failures reach onAdFailed unchanged. The parent receives
 * args?.adUnitId as its unit id, so null args give a null unit id.
 */
package com.gardenor.core.ads.google.dfp

import android.content.Context
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback
import com.google.android.gms.ads.admanager.AppEventListener
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.gardenor.core.ads.google.dfp.adapters.EasyAdRequestAdapter
import com.gardenor.core.ads.google.dfp.exceptions.EasyDfpException
import com.gardenor.core.ads.google.dfp.models.EasyDfpInterstitialArgs
import com.gardenor.core.ads.google.managers.EasyGoogleInterstitialAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class EasyDfpInterstitialAdapter(
    context: Context,
    args: EasyDfpInterstitialArgs?
) : EasyGoogleInterstitialAdapter<EasyDfpInterstitialArgs, AdManagerInterstitialAd, EasyDfpException>(
    context,
    args,
    args?.adUnitId
) {

    override fun loadInterstitial(
        context: Context,
        unitId: String,
        args: EasyDfpInterstitialArgs,
        onAdLoaded: (InterstitialAd) -> Unit,
        onAdFailed: (AdError) -> Unit,
        onAppEventReceived: (String, String) -> Unit
    ) {
        launch {
            // The request is completed before the dispatcher switch, on whatever dispatcher the
            // adapter's scope uses.
            val request = EasyAdRequestAdapter.completeRequest(args).build()
            // Main.immediate runs the block in place when the coroutine is already on the main
            // thread, instead of dispatching it again.
            withContext(Dispatchers.Main.immediate) {
                AdManagerInterstitialAd.load(context, unitId, request, object : AdManagerInterstitialAdLoadCallback() {
                    override fun onAdLoaded(ad: AdManagerInterstitialAd) {
                        // The listener is attached before the ad is handed on, so the callback is
                        // in place from the moment the caller holds the ad.
                        ad.appEventListener = AppEventListener(onAppEventReceived)
                        onAdLoaded(ad)
                    }

                    override fun onAdFailedToLoad(error: LoadAdError) {
                        onAdFailed(error)
                    }
                })
            }
        }
    }

    override fun onAppEventReceived() {
        // Do nothing
    }

    /**
     * The parent uses this to turn a raw AdError into the adapter's exception type.
     */
    override fun createException(adError: AdError): EasyDfpException = EasyDfpException(adError)
}

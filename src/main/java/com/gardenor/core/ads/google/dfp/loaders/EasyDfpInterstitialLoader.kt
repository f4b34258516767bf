/*
 * Loads an Ad Manager interstitial by turning the SDK's callback-based load into a suspending call
 * and storing the result in the inherited ad holder. It also forwards the ad's app events into the
 * loader's event producer. A no-fill response leaves the holder empty, and any other load failure
 * is thrown. The three overrides are the Ad Manager specific hooks of the inherited loader.
 */
package com.gardenor.core.ads.google.dfp.loaders

import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback
import com.google.android.gms.ads.admanager.AppEventListener
import com.gardenor.core.ads.google.dfp.adapters.EasyAdRequestAdapter
import com.gardenor.core.ads.google.dfp.exceptions.EasyDfpException
import com.gardenor.core.ads.google.dfp.models.EasyDfpInterstitialArgs
import com.gardenor.core.ads.google.interstitial.EasyGoogleInterstitialLoader
import com.gardenor.core.ads.interstitial.loaders.EasyInterstitialLoader
import kotlinx.coroutines.channels.ProducerScope
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

class EasyDfpInterstitialLoader(context: Context, args: EasyDfpInterstitialArgs) : EasyGoogleInterstitialLoader<EasyDfpInterstitialArgs, AdManagerInterstitialAd>(context, args) {

    override suspend fun doLoad() {
        // The adapter fills the builder from args, and the builder is only built at the moment
        // load is called.
        val request: AdManagerAdRequest.Builder = EasyAdRequestAdapter.completeRequest(args)
        // The coroutine stays suspended until one of the two callbacks resumes it. Its value,
        // which is the loaded ad or null on no fill, becomes ad.value.
        ad.value = suspendCoroutine<AdManagerInterstitialAd?> { cont ->
            AdManagerInterstitialAd.load(context, args.adUnitId, request.build(), object : AdManagerInterstitialAdLoadCallback() {
                override fun onAdLoaded(interstitialAd: AdManagerInterstitialAd) {
                    cont.resume(interstitialAd)
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    // No fill is not an error: the loader just ends up without an ad
                    if (loadAdError.code == AdRequest.ERROR_CODE_NO_FILL) {
                        cont.resume(null)
                    } else {
                        // Any other error code is wrapped and thrown out of doLoad, so ad.value is
                        // not assigned on that path.
                        cont.resumeWithException(EasyDfpException(loadAdError))
                    }
                }
            })
        }
    }

    /**
     * The producer scope is the receiver so that app events from this ad can be sent into the
     * producer's channel.
     */
    override fun ProducerScope<EasyInterstitialLoader.Event>.addListeners(ad: AdManagerInterstitialAd) {
        val scope = this
        // trySend does not suspend, so the SDK listener can call it directly. If the channel is
        // full or closed, its failed result is ignored and the event is dropped.
        ad.appEventListener = AppEventListener { adName, info ->
            scope.trySend(EasyInterstitialLoader.Event.AppEvent(adName, info))
        }
    }

    /**
     * Clearing the listener stops further app events and drops the listener's reference to the
     * producer scope.
     */
    override fun AdManagerInterstitialAd.cleanupListeners() {
        appEventListener = null
    }
}

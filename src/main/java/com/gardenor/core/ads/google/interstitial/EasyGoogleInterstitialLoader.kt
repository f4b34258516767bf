/*
 * Keeps a loaded Google interstitial in a state flow and turns one show attempt into a flow of
 * show events. Subclasses store the ad; doShow installs a content callback that forwards show,
 * click, dismiss and failure into the flow, then shows the ad. Cancelling that flow or destroying
 * the loader detaches the callback and subclass listeners.
 */
package com.gardenor.core.ads.google.interstitial

import android.content.Context

import androidx.activity.ComponentActivity

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.gardenor.core.ads.google.exceptions.EasyGoogleInterstitialException
import com.gardenor.core.ads.interfaces.EasyInterstitialArgs
import com.gardenor.core.ads.interstitial.loaders.EasyInterstitialLoader

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.map

abstract class EasyGoogleInterstitialLoader<A : EasyInterstitialArgs, I : InterstitialAd>(
    context: Context,
    args: A,
) : EasyInterstitialLoader<A>(context) {

    protected val context = context
    override val args = args
    /**
     * Null until a subclass stores an ad, so adLoaded emits false until then.
     */
    protected val ad = MutableStateFlow<I?>(null)
    override val adLoaded = ad.map { it != null }

    override fun doShow(activity: ComponentActivity): Flow<EasyInterstitialLoader.Event>? {
        // With no loaded ad, doShow returns null instead of a flow.
        val ad = ad.value ?: return null
        return callbackFlow {
            ad.fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdFailedToShowFullScreenContent(error: AdError) {
                    // A failed show is reported as Closed carrying the error, not as a separate
                    // event.
                    trySend(Event.Closed(EasyGoogleInterstitialException(error)))
                }

                override fun onAdClicked() {
                    trySend(Event.Clicked)
                }

                override fun onAdShowedFullScreenContent() {
                    trySend(Event.Shown)
                }

                override fun onAdDismissedFullScreenContent() {
                    trySend(Event.Closed())
                }
            }
            // Subclass listeners are attached before show is called.
            addListeners(ad)
            ad.show(activity)
            // Nothing here closes the channel, so cleanup runs only when the collector cancels.
            awaitClose {
                ad.fullScreenContentCallback = null
                ad.cleanupListeners()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        ad.value?.also {
            it.fullScreenContentCallback = null
            it.cleanupListeners()
        }
        // Clearing the ad makes adLoaded emit false, and later doShow calls return null.
        ad.value = null
    }

    /**
     * Hooks with empty defaults that subclasses override to attach and remove extra listeners.
     */
    protected open fun ProducerScope<Event>.addListeners(ad: I) {}
    protected open fun I.cleanupListeners() {}
}

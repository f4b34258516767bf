/*
 * Adapts Google interstitial loading to the shared interstitial adapter. Subclasses do the actual
 * load and turn load errors into their own exception type. This class passes every SDK callback on
 * to a lazily created delegate, together with the caller's listener. A load first checks that args
 * and unitId are present, then hands three callbacks to the subclass. On success it sets a
 * full-screen content callback on the ad before passing the ad on. The class is also a coroutine
 * scope, which onDestroy cancels.
 */
package com.gardenor.core.ads.google.managers

import android.content.Context
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.gardenor.core.ads.google.EasyGoogleInterstitialAdapterDelegate
import com.gardenor.core.ads.google.exceptions.EasyGoogleException
import com.gardenor.core.ads.google.exceptions.EasyGoogleInterstitialException
import com.gardenor.core.ads.interfaces.EasyInterstitialArgs
import com.gardenor.core.ads.interstitial.adapters.EasyInterstitialBaseAdapter
import com.gardenor.core.ads.interstitial.interfaces.EasyInterstitialListener
import com.gardenor.util.context.toActivity
import com.gardenor.util.memory.weakRef
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlin.coroutines.CoroutineContext

abstract class EasyGoogleInterstitialAdapter<A : EasyInterstitialArgs, I : InterstitialAd, E : EasyGoogleException>(
    context: Context,
    protected val args: A?,
    protected val unitId: String?,
) : EasyInterstitialBaseAdapter(context), EasyGoogleInterstitialAdapterDelegate.Controller, CoroutineScope {

    /**
     * Built on first access, which happens inside the first SDK callback rather than at
     * construction.
     */
    private val delegate: EasyGoogleInterstitialAdapterDelegate by lazy {
        EasyGoogleInterstitialAdapterDelegate(this)
    }

    /**
     * SupervisorJob keeps a failed child coroutine from cancelling its siblings, and the Default
     * dispatcher runs them off the main thread.
     */
    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.Default

    protected abstract fun loadInterstitial(
        context: Context,
        unitId: String,
        args: A,
        onAdLoaded: (InterstitialAd) -> Unit,
        onAdFailedToLoad: (AdError) -> Unit,
        onAppEventReceived: (name: String, info: String) -> Unit,
    )

    /**
     * Used only for load failures; a failure to show is wrapped in EasyGoogleInterstitialException
     * instead.
     */
    protected abstract fun createException(error: AdError): E

    override fun loadInterstitial(
        context: Context,
        listener: EasyInterstitialListener?
    ) {
        // If either value is missing, nothing can be requested, so the listener hears
        // onNoInterstitialToLoad and no SDK callback is set up. The check also lets both values be
        // passed as non-null below.
        if (args == null || unitId == null) {
            listener?.onNoInterstitialToLoad()
            return
        }
        // Read through the weakRef delegate each time a callback uses it, rather than captured
        // once at load time.
        val activity by weakRef(context.toActivity())
        loadInterstitial(context = context,
            unitId = unitId,
            args = args,
            onAdLoaded = { ad ->
                ad.fullScreenContentCallback = object : FullScreenContentCallback() {
                    override fun onAdFailedToShowFullScreenContent(error: AdError) {
                        delegate.onAdFailedToLoad(EasyGoogleInterstitialException(error), listener)
                        // Cleared after a failed show or a dismissal, which ends event routing for
                        // this ad; a click leaves the callback in place.
                        ad.fullScreenContentCallback = null
                    }

                    override fun onAdDismissedFullScreenContent() {
                        delegate.onAdClosed(listener)
                        ad.fullScreenContentCallback = null
                    }

                    override fun onAdClicked() {
                        delegate.onAdClicked(listener)
                    }
                }
                delegate.onAdLoaded(activity, ad, listener)
            },
            onAdFailedToLoad = { error ->
                delegate.onAdFailedToLoad(createException(error), listener)
            },
            onAppEventReceived = { name, info ->
                delegate.onAppEventReceived(activity, listener, name, info)
            })
    }

    override fun onDestroy() {
        cancel()
    }
}

package com.gardenor.core.ads.mediation.adapters

import android.content.Context
import com.gardenor.core.ads.interstitial.adapters.EasyInterstitialBaseAdapter
import com.gardenor.core.ads.interstitial.interfaces.EasyInterstitialListener
import com.gardenor.core.ads.mediation.models.EasyMediationArgs

/**
 * Tries the interstitial args of a mediation in order, each with its own adapter, moving on to
 * the next one when an adapter has nothing to show.
 */
open class EasyMediationInterstitialAdapter(context: Context, args: EasyMediationArgs) : EasyInterstitialBaseAdapter(context) {

    /**
     * Built once, in the order of the interstitial args, which is the waterfall priority.
     */
    protected val adapters: List<EasyInterstitialBaseAdapter> = args.interstitalArgs().map { it.createInterstitialAdapter(context) }

    override fun loadInterstitial(context: Context, listener: EasyInterstitialListener?) {
        loadInterstitial(context, 0, listener)
    }

    private fun loadInterstitial(context: Context, index: Int, listener: EasyInterstitialListener?) {
        // Every adapter was tried, or there were none: nothing to show.
        val adapter = adapters.getOrNull(index)
        if (adapter == null) {
            listener?.onNoInterstitialToLoad()
            return
        }

        adapter.loadInterstitial(context, object : EasyInterstitialListener {
            // With no outer listener this is false, so every loaded ad is refused.
            override fun canShowInterstitial(): Boolean = listener?.canShowInterstitial() == true

            override fun onInterstitialLoaded() {
                listener?.onInterstitialLoaded()
            }

            override fun onInterstitialClicked() {
                listener?.onInterstitialClicked()
            }

            override fun onInterstitialDismissed(reason: Int) {
                listener?.onInterstitialDismissed(reason)
            }

            override fun onInterstitialFailed(error: Throwable) {
                // Only forwarded here; the next source is tried when onNoInterstitialToLoad
                // follows.
                listener?.onInterstitialFailed(error)
            }

            // Nothing from this source: fall through to the next one.
            override fun onNoInterstitialToLoad() {
                // Each source is tried at most once. With 3 adapters, indexes 0, 1 and 2 are
                // tried, then index 3 reports that there is nothing to load.
                loadInterstitial(context, index + 1, listener)
            }

            override fun onAppEventReceived(name: String, info: String) {
                listener?.onAppEventReceived(name, info)
            }
        })
    }

    override fun onDestroy() {
        // Releases every source, including those that were never tried.
        adapters.forEach { it.onDestroy() }
    }
}

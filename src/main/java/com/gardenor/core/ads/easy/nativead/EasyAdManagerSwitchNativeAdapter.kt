/*
 * Routes native ad loading and destruction to the backend adapter chosen by
 * EasyAdManager.APP_AD_SERVER. Args holds one optional argument set per backend. loadNativeAd
 * picks the set that matches the server, hands it to the DFP adapter, and relays that adapter's
 * callbacks to the caller's listener. handlesAd and destroy recognise DFP objects (NativeAd,
 * AdManagerAdView) so that the DFP adapter releases them; any other object passes through the base
 * class into the empty destroyAd.
 */
package com.gardenor.core.ads.easy.nativead

import android.content.Context
import android.view.View
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.google.android.gms.ads.nativead.NativeAd
import com.gardenor.core.ads.easy.AdServer
import com.gardenor.core.ads.easy.EasyAdManager
import com.gardenor.core.ads.google.dfp.models.EasyDfpArgs
import com.gardenor.core.ads.google.dfp.nativead.EasyDfpNativeAdAdapter
import com.gardenor.core.ads.mediation.adapters.EasyMediationNativeAdAdapter
import com.gardenor.core.ads.mediation.models.EasyMediationArgs

internal class EasyAdManagerSwitchNativeAdapter(context: Context) : EasyNativeAdAdapter<Any, EasyAdManagerSwitchNativeAdapter.Args>(Args::class.java, Any::class.java) {

    private val smartAndMediation by lazy { EasyMediationNativeAdAdapter(context) }
    private val dfp by lazy { EasyDfpNativeAdAdapter(context) }

    class Args(val smartAndMediation: EasyMediationArgs? = null,
               val dfp: EasyDfpArgs? = null)

    override fun loadNativeAd(adArgs: Args,
                              listener: EasyNativeAdListener<Any>?,
                              clickListener: EasyNativeAdClickListener?) {
        when (EasyAdManager.APP_AD_SERVER) {
            AdServer.DFP -> {
                // When the args have no DFP part, no request starts and the listener gets no
                // callback.
                adArgs.dfp?.let {
                    // The anonymous listener bridges the DFP adapter's NativeAd-typed callbacks to
                    // the Any-typed caller listener, passing each value through unchanged. When
                    // the caller listener is null, each callback is dropped.
                    dfp.loadNativeAd(it, object : EasyNativeAdListener<NativeAd> {
                        override fun onNativeAdLoaded(ad: NativeAd) {
                            listener?.onNativeAdLoaded(ad)
                        }

                        override fun onNativeAdFailed(errorMessage: String?, exception: Exception?) {
                            listener?.onNativeAdFailed(errorMessage, exception)
                        }

                        override fun onNoNativeToLoad() {
                            listener?.onNoNativeToLoad()
                        }

                        override fun onBannerAdLoaded(bannerAd: View) {
                            listener?.onBannerAdLoaded(bannerAd)
                        }

                        override fun onAppEventReceived(name: String, info: String) {
                            listener?.onAppEventReceived(name, info)
                        }
                    }, clickListener)
                }
            }
        }
    }

    /**
     * Overrides the base check, which with Any as the native class would accept every non-null
     * object.
     */
    override fun handlesAd(ad: Any?): Boolean = ad is NativeAd || ad is AdManagerAdView

    override fun destroy(ad: Any?) {
        // A null ad reaches super.destroy, where isInstance(null) is false, so nothing happens.
        when (ad) {
            is NativeAd,
            is AdManagerAdView -> dfp.destroy(ad)
            else -> super.destroy(ad)
        }
    }

    override fun destroyAd(ad: Any) {
        // DFP ads are destroyed in destroy(); nothing to do for other ads.
    }
}

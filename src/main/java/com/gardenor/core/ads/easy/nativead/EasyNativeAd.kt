/*
 * Ad view container that hands loading, impression and teardown to a backend implementation picked
 * in its constructor from EasyAdManager.APP_AD_SERVER, here the DFP one, built with this view as
 * its host. Configs and target are forwarded to that implementation as soon as they are assigned,
 * and load, hit and destroy call straight through.
 */
package com.gardenor.core.ads.easy.nativead

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.gardenor.core.ads.easy.AdServer
import com.gardenor.core.ads.easy.EasyAdManager
import com.gardenor.core.ads.easy.R
import com.gardenor.core.ads.google.dfp.nativead.EasyDfpNativeAd
import com.gardenor.core.ads.google.dfp.nativead.EasyDfpNativeAdConfig
import com.gardenor.core.ads.mediation.nativead.EasyMediationNativeAdConfig

private const val LOG_TAG = "EasyNativeAd"

class EasyNativeAd : FrameLayout {

    class Configs(
            val smartAndMediation: EasyMediationNativeAdConfig? = null,
            val dfp: EasyDfpNativeAdConfig? = null,
            val format: EasyNativeAdFormat? = EasyNativeAdFormat.SQUARE_INSIDE,
            val adViewProviderFactory: EasyNativeAdViewProviderFactory = EasyNativeAdViewProviderFactory()
    )

    private val nativeAdImpl: EasyDfpNativeAd

    var configs: Configs? = null
        set(value) {
            field = value
            // Assigning null only clears the stored field; the implementation keeps the
            // configuration it last received.
            value?.let { configs ->
                nativeAdImpl.configure(configs)

                // Only SQUARE_INSIDE sets a background color; other formats leave the current
                // background as it is.
                if (configs.format == EasyNativeAdFormat.SQUARE_INSIDE) {
                    setBackgroundColor(ContextCompat.getColor(context, R.color.easy_native_ad_square_background))
                }
            }
        }

    var target: String? = null
        set(value) {
            field = value
            // Forwarded on every assignment, null included.
            nativeAdImpl.setTarget(value)
        }

    constructor(context: Context) : super(context) {
        nativeAdImpl = when (EasyAdManager.APP_AD_SERVER) {
            AdServer.DFP -> EasyDfpNativeAd(this.context, this)
        }
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        nativeAdImpl = when (EasyAdManager.APP_AD_SERVER) {
            AdServer.DFP -> EasyDfpNativeAd(this.context, this)
        }
    }

    fun load() = nativeAdImpl.load()

    fun hit() = nativeAdImpl.hit()

    fun destroy() = nativeAdImpl.destroy()

}

/*
 * Turns a mediated native ad into a displayable wrapper for one of the native ad formats. The
 * adapter field supplies the loading side, and getConfig picks the smartAndMediation entry out of
 * the shared configs. wrapAd accepts only Google NativeAd objects. For each one it builds a holder
 * and chooses the wrapper class by format. Any other ad type yields null.
 */
package com.gardenor.core.ads.mediation.nativead

import android.content.Context
import android.widget.FrameLayout

import com.google.android.gms.ads.nativead.NativeAd
import com.gardenor.core.ads.easy.nativead.EasyAbstractNativeAd
import com.gardenor.core.ads.easy.nativead.EasyNativeAd
import com.gardenor.core.ads.easy.nativead.EasyNativeAdFormat
import com.gardenor.core.ads.easy.nativead.EasyNativeAdWrapper
import com.gardenor.core.ads.google.nativeadwrappers.EasyGoogleNativeAdHolder
import com.gardenor.core.ads.google.nativeadwrappers.EasyInterArticleGoogleNativeAdWrapper
import com.gardenor.core.ads.google.nativeadwrappers.EasyRectangleGoogleNativeAdWrapper
import com.gardenor.core.ads.google.nativeadwrappers.EasySquareInsideGoogleNativeAdWrapper
import com.gardenor.core.ads.mediation.adapters.EasyMediationNativeAdAdapter
import com.gardenor.core.ads.mediation.models.EasyMediationArgs

class EasyMediationNativeAd(context: Context, container: FrameLayout) : EasyAbstractNativeAd<EasyMediationArgs, Any, EasyMediationNativeAdAdapter, EasyMediationNativeAdConfig>(context, container) {
    override val adapter: EasyMediationNativeAdAdapter = EasyMediationNativeAdAdapter(context)

    /**
     * Target URLs are ignored for mediated native ads, so this call does nothing.
     */
    override fun setTarget(targetUrl: String?) = Unit

    /**
     * Yields null whenever the shared configs carry no smartAndMediation entry.
     */
    override fun getConfig(configs: EasyNativeAd.Configs): EasyMediationNativeAdConfig? = configs.smartAndMediation

    override fun wrapAd(ad: Any, nativeAdFormat: EasyNativeAdFormat): EasyNativeAdWrapper<Any, *>? {
        // Both rectangle formats share one wrapper class. The unchecked cast widens the
        // Google-typed wrapper to the Any ad type that the base class works with.
        @Suppress("UNCHECKED_CAST") return (if (ad is NativeAd) {
            val googleNativeAdHolder = EasyGoogleNativeAdHolder(context, ad)
            when (nativeAdFormat) {
                EasyNativeAdFormat.SQUARE_INSIDE -> EasySquareInsideGoogleNativeAdWrapper(context, ad, googleNativeAdHolder, adViewProviderFactory)
                EasyNativeAdFormat.RECTANGLE_INSIDE, EasyNativeAdFormat.RECTANGLE_LIST -> EasyRectangleGoogleNativeAdWrapper(context, ad, googleNativeAdHolder, adViewProviderFactory)
                EasyNativeAdFormat.INTER_ARTICLE -> EasyInterArticleGoogleNativeAdWrapper(context, ad, googleNativeAdHolder, adViewProviderFactory)
            }
        } else null) as EasyNativeAdWrapper<Any, *>?
    }
}

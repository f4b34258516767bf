/*
 * Supplies the Ad Manager flavour of the shared native ad view. It reads the dfp block of the
 * configs, loads through an EasyDfpNativeAdAdapter, and wraps each loaded NativeAd in a Google
 * wrapper chosen by display format. Each wrapAd call builds a fresh holder for its ad and passes
 * it to the chosen wrapper together with the inherited view provider factory.
 */
package com.gardenor.core.ads.google.dfp.nativead

import android.content.Context
import android.widget.FrameLayout
import com.google.android.gms.ads.nativead.NativeAd
import com.gardenor.core.ads.easy.nativead.EasyAbstractNativeAd
import com.gardenor.core.ads.easy.nativead.EasyNativeAd
import com.gardenor.core.ads.easy.nativead.EasyNativeAdAdapter
import com.gardenor.core.ads.easy.nativead.EasyNativeAdFormat
import com.gardenor.core.ads.easy.nativead.EasyNativeAdWrapper
import com.gardenor.core.ads.google.dfp.models.EasyDfpArgs
import com.gardenor.core.ads.google.nativeadwrappers.EasyGoogleNativeAdHolder
import com.gardenor.core.ads.google.nativeadwrappers.EasyInterArticleGoogleNativeAdWrapper
import com.gardenor.core.ads.google.nativeadwrappers.EasyRectangleGoogleNativeAdWrapper
import com.gardenor.core.ads.google.nativeadwrappers.EasySquareInsideGoogleNativeAdWrapper

class EasyDfpNativeAd(context: Context, container: FrameLayout) : EasyAbstractNativeAd<EasyDfpArgs, NativeAd, EasyNativeAdAdapter<NativeAd, EasyDfpArgs>, EasyDfpNativeAdConfig>(context, container) {

    override fun getConfig(configs: EasyNativeAd.Configs) = configs.dfp

    override val adapter = EasyDfpNativeAdAdapter(context)

    /**
     * The body is empty, so any target value, including null, has no effect on this ad.
     */
    override fun setTarget(value: String?) {
    }

    /**
     * There is no else branch, so this when must cover every format. A new format will not compile
     * until it is mapped here. For example, both RECTANGLE_INSIDE and RECTANGLE_LIST get the
     * rectangle wrapper.
     */
    override fun wrapAd(ad: NativeAd, format: EasyNativeAdFormat): EasyNativeAdWrapper<NativeAd, *> {
        // A new holder is made on every call, so an ad wrapped twice gets two separate holders.
        val adHolder = EasyGoogleNativeAdHolder(context, ad)

        return when (format) {
            EasyNativeAdFormat.SQUARE_INSIDE ->
                EasySquareInsideGoogleNativeAdWrapper(context, ad, adHolder, adViewProviderFactory)

            EasyNativeAdFormat.RECTANGLE_INSIDE,
            EasyNativeAdFormat.RECTANGLE_LIST ->
                EasyRectangleGoogleNativeAdWrapper(context, ad, adHolder, adViewProviderFactory)

            EasyNativeAdFormat.INTER_ARTICLE ->
                EasyInterArticleGoogleNativeAdWrapper(context, ad, adHolder, adViewProviderFactory)
        }
    }
}

/*
 * Base wrapper for an ad of any type shown in the inter-article format, which gets its view
 * provider from the supplied factory while it is constructed.
 */
package com.gardenor.core.ads.easy.nativead.interarticle

import android.content.Context
import com.gardenor.core.ads.easy.nativead.EasyNativeAdViewProviderFactory
import com.gardenor.core.ads.easy.nativead.EasyNativeAdWrapper

abstract class EasyInterArticleNativeAdWrapper<AdType : Any>(
    context: Context,
    ad: AdType,
    adViewProviderFactory: EasyNativeAdViewProviderFactory
) :
    EasyNativeAdWrapper<AdType, EasyInterArticleNativeAdViewProvider>(
        context, ad
    ) {
    /**
     * Built once during construction, using the same context that is passed to the base wrapper.
     */
    override var adViewProvider: EasyInterArticleNativeAdViewProvider =
        adViewProviderFactory.buildEasyInterArticleNativeAdViewProvider(context)
}

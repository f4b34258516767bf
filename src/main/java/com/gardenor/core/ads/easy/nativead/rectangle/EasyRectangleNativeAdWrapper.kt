/*
 * Base wrapper for rectangle native ads that builds the rectangle view provider from the factory
 * at construction and reports no logo URL, which matches the provider's null logo slot.
 */
package com.gardenor.core.ads.easy.nativead.rectangle

import android.content.Context
import com.gardenor.core.ads.easy.nativead.EasyNativeAdViewProviderFactory
import com.gardenor.core.ads.easy.nativead.EasyNativeAdWrapper

abstract class EasyRectangleNativeAdWrapper<AdType : Any>(
    context: Context,
    ad: AdType,
    adViewProviderFactory: EasyNativeAdViewProviderFactory
) :
    EasyNativeAdWrapper<AdType, EasyRectangleNativeAdViewProvider>(context, ad) {
    override var adViewProvider: EasyRectangleNativeAdViewProvider =
        adViewProviderFactory.buildEasyRectangleNativeAdViewProvider(context)

    /**
     * Always null, because the rectangle view contract has no logo view to show it in.
     */
    override val logoUrl: String?
        get() = null
}

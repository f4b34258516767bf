/*
 * Base wrapper for square-inside native ads that builds that provider from the factory at
 * construction and reports no cover. After the base description binding, it tells the provider to
 * vertically center the title block when there is no description text and to keep it at the top
 * otherwise.
 */
package com.gardenor.core.ads.easy.nativead.square

import android.content.Context
import android.text.TextUtils
import android.widget.TextView
import com.gardenor.core.ads.easy.nativead.EasyNativeAdViewProviderFactory
import com.gardenor.core.ads.easy.nativead.EasyNativeAdWrapper

abstract class EasySquareInsideNativeAdWrapper<AdType : Any>(
    context: Context,
    ad: AdType,
    adViewProviderFactory: EasyNativeAdViewProviderFactory
) :
    EasyNativeAdWrapper<AdType, EasySquareInsideNativeAdViewProvider>(context, ad) {
    /**
     * Built once during construction, using the same context given to the base wrapper.
     */
    override var adViewProvider: EasySquareInsideNativeAdViewProvider =
        adViewProviderFactory.buildSquareInsideNativeAdViewProvider(context)

    /**
     * The cover is reported as absent for this format, with a fixed type of -1 and no URL.
     */
    override val coverType = -1
    override val coverUrl: String? = null

    // Without a description, the title is centered in its container
    override fun bindDescription(descriptionView: TextView, description: String?) {
        super.bindDescription(descriptionView, description)
        // TextUtils.isEmpty is true for both null and a zero-length string, so either one centers
        // the title, while any other text sets gravity to top.
        adViewProvider.centerTitle(TextUtils.isEmpty(description))
    }
}

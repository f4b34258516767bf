/*
 * Turns an EasyNativeAdFormat into the view provider for that layout. buildNativeAdViewProvider
 * dispatches on the format, and each open builder returns the default implementation. A subclass
 * can therefore replace the layout for one format by overriding only that builder, while the
 * dispatch stays shared.
 */
package com.gardenor.core.ads.easy.nativead

import android.content.Context
import com.gardenor.core.ads.easy.nativead.interarticle.EasyInterArticleNativeAdViewProvider
import com.gardenor.core.ads.easy.nativead.interarticle.EasyInterArticleNativeAdViewProviderImpl
import com.gardenor.core.ads.easy.nativead.rectangle.EasyRectangleNativeAdViewProvider
import com.gardenor.core.ads.easy.nativead.rectangle.EasyRectangleNativeAdViewProviderImpl
import com.gardenor.core.ads.easy.nativead.square.EasySquareInsideNativeAdViewProvider
import com.gardenor.core.ads.easy.nativead.square.EasySquareInsideNativeAdViewProviderImpl

/**
 * Build list views view providers depending on the considered format
 */
open class EasyNativeAdViewProviderFactory(val autoMargin: Boolean = true) {

    fun buildNativeAdViewProvider(context: Context, format: EasyNativeAdFormat): EasyNativeAdViewProvider {
        // RECTANGLE_INSIDE and RECTANGLE_LIST share the rectangle provider. Because this when is
        // an expression with no else branch, every new EasyNativeAdFormat value needs a branch
        // here.
        return when (format) {
            EasyNativeAdFormat.RECTANGLE_INSIDE,
            EasyNativeAdFormat.RECTANGLE_LIST -> buildEasyRectangleNativeAdViewProvider(context)
            EasyNativeAdFormat.INTER_ARTICLE -> buildEasyInterArticleNativeAdViewProvider(context)
            EasyNativeAdFormat.SQUARE_INSIDE -> buildSquareInsideNativeAdViewProvider(context)
        }
    }

    open fun buildSquareInsideNativeAdViewProvider(
            context: Context
    ): EasySquareInsideNativeAdViewProvider {
        return EasySquareInsideNativeAdViewProviderImpl(context)
    }

    open fun buildEasyRectangleNativeAdViewProvider(
            context: Context
    ): EasyRectangleNativeAdViewProvider {
        return EasyRectangleNativeAdViewProviderImpl(context)
    }

    open fun buildEasyInterArticleNativeAdViewProvider(
            context: Context
    ): EasyInterArticleNativeAdViewProvider {
        return EasyInterArticleNativeAdViewProviderImpl(context)
    }
}

/*
 * Defines the rectangle native ad view contract, where subtitle, logo and description default to
 * null, leaving title, sponsor mention, call to action, cover and media to implementations.
 */
package com.gardenor.core.ads.easy.nativead.rectangle

import android.widget.ImageView
import android.widget.TextView
import com.gardenor.core.ads.easy.nativead.EasyNativeAdViewProvider

interface EasyRectangleNativeAdViewProvider : EasyNativeAdViewProvider {
    override val subtitle: TextView?
        get() = null
    override val logo: ImageView?
        get() = null
    override val description: TextView?
        get() = null
}

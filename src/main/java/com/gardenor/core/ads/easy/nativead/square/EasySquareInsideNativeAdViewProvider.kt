/*
 * Defines the square-inside native ad view contract, where subtitle, logo, cover and media default
 * to null and implementations must also let callers toggle vertical centering of the title block.
 */
package com.gardenor.core.ads.easy.nativead.square

import android.widget.ImageView
import android.widget.TextView
import com.google.android.gms.ads.nativead.MediaView
import com.gardenor.core.ads.easy.nativead.EasyNativeAdViewProvider

interface EasySquareInsideNativeAdViewProvider : EasyNativeAdViewProvider {
    override val subtitle: TextView?
        get() = null
    override val logo: ImageView?
        get() = null
    override val cover: ImageView?
        get() = null
    override val media: MediaView?
        get() = null

    /**
     * The square-inside wrapper calls this after binding the description, passing true when the
     * description is null or zero-length.
     */
    fun centerTitle(enabled: Boolean)
}

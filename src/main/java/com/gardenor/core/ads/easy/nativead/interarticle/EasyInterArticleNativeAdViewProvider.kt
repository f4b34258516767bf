/*
 * Declares the view contract for inter-article native ads, whose subtitle slot is always null
 * unless an implementation overrides it.
 */
package com.gardenor.core.ads.easy.nativead.interarticle

import android.widget.TextView
import com.gardenor.core.ads.easy.nativead.EasyNativeAdViewProvider

interface EasyInterArticleNativeAdViewProvider : EasyNativeAdViewProvider {
    override val subtitle: TextView?
        get() = null
}

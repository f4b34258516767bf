/*
 * A FrameLayout that inflates the inter-article ad layout into itself and exposes its sponsor
 * mention, title, description, call to action, cover image, media view and logo to the ad wrapper.
 * Each property calls findViewById on every access rather than caching, so it returns null when
 * the layout has no view with that id. The subtitle keeps the interface's null default.
 */
package com.gardenor.core.ads.easy.nativead.interarticle

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.google.android.gms.ads.nativead.MediaView
import com.gardenor.core.ads.easy.R

class EasyInterArticleNativeAdViewProviderImpl : FrameLayout, EasyInterArticleNativeAdViewProvider {
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        // Passing this with attachToRoot true adds the inflated children directly under the frame,
        // which is what lets the getters below find them with findViewById.
        LayoutInflater.from(context).inflate(R.layout.easy_inter_article_native_ad_view, this, true)
    }

    override val sponsorMention
        get() = findViewById<TextView>(R.id.easy_text_sponsor_mention)
    override val title
        get() = findViewById<TextView>(R.id.easy_text_title)
    override val description
        get() = findViewById<TextView>(R.id.easy_text_description)
    override val callToAction
        get() = findViewById<TextView>(R.id.easy_text_call_to_action)
    override val cover
        get() = findViewById<ImageView>(R.id.easy_img_cover)
    override val media
        get() = findViewById<MediaView>(R.id.easy_media_cover)
    override val logo
        get() = findViewById<ImageView>(R.id.easy_native_ad_img_logo)
    /**
     * The provider is itself the view that gets placed on screen.
     */
    override val view: View
        get() = this
}

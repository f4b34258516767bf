/*
 * A FrameLayout that inflates the rectangle ad layout into itself and looks up the sponsor
 * mention, title, call to action, cover image and media view by id on every access. Logo, subtitle
 * and description stay null from the interface, so no view is offered for them.
 */
package com.gardenor.core.ads.easy.nativead.rectangle

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.google.android.gms.ads.nativead.MediaView
import com.gardenor.core.ads.easy.R

class EasyRectangleNativeAdViewProviderImpl : FrameLayout, EasyRectangleNativeAdViewProvider {
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        // Inflating with attachToRoot true makes the layout's views children of this frame, so
        // findViewById in the getters can reach them.
        LayoutInflater.from(context).inflate(R.layout.easy_rectangle_native_ad_view, this, true)
    }

    override val sponsorMention
        get() = findViewById<TextView>(R.id.easy_text_sponsor_mention)
    override val title
        get() = findViewById<TextView>(R.id.easy_text_title)
    override val callToAction
        get() = findViewById<TextView>(R.id.easy_text_call_to_action)
    override val cover
        get() = findViewById<ImageView>(R.id.easy_img_cover)
    override val media
        get() = findViewById<MediaView>(R.id.easy_media_cover)
    /**
     * The provider is itself the ad view.
     */
    override val view: View
        get() = this
}

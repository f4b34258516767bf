/*
 * A FrameLayout that inflates the square-inside ad layout into itself and returns its sponsor
 * mention, title, description and call to action views by id on each access. Cover is overridden
 * to return the image at easy_logo, while logo and media keep the interface's null. The
 * title-and-description container is looked up once and cached, and centerTitle changes its
 * gravity so the wrapper can reposition the text depending on whether a description was bound.
 */
package com.gardenor.core.ads.easy.nativead.square

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.gardenor.core.ads.easy.R

class EasySquareInsideNativeAdViewProviderImpl : FrameLayout,
    EasySquareInsideNativeAdViewProvider {
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        LayoutInflater.from(context)
            .inflate(R.layout.easy_square_inside_native_ad_view, this, true)
    }

    /**
     * This is lazy because property initializers run before the secondary constructor body, so a
     * plain findViewById here would run before inflation and get null. The first result is cached,
     * even if it is null.
     */
    private val titleAndDescContainer by lazy { findViewById<LinearLayout>(R.id.title_and_desc_container) }

    override val sponsorMention
        get() = findViewById<TextView>(R.id.easy_text_sponsor_mention)
    override val title
        get() = findViewById<TextView>(R.id.easy_text_title)
    /**
     * The cover slot is filled from the easy_logo image, even though the logo slot itself stays
     * null.
     */
    override val cover
        get() = findViewById<ImageView>(R.id.easy_logo)
    override val description
        get() = findViewById<TextView>(R.id.easy_text_description)
    override val callToAction
        get() = findViewById<TextView>(R.id.easy_text_call_to_action)

    // Vertically centers the title block, otherwise keeps it at the top
    override fun centerTitle(enabled: Boolean) {
        // The safe call skips the change when the layout has no container with that id.
        titleAndDescContainer?.gravity = if (enabled) Gravity.CENTER_VERTICAL else Gravity.TOP
    }

    override val view: View
        get() = this
}

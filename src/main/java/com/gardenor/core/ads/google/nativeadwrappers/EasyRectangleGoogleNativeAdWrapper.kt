/*
 * Feeds a Google native ad into the rectangle layout. Text fields come from the shared holder, and
 * the cover type is fixed at 1 with no cover URL. Every bind override calls super, then registers
 * the view with the holder's NativeAdView as the matching asset. Neither logoUrl nor bindLogo is
 * overridden here, so the logo keeps the base class's behaviour.
 */
package com.gardenor.core.ads.google.nativeadwrappers

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.gardenor.core.ads.easy.nativead.EasyNativeAdViewProviderFactory
import com.gardenor.core.ads.easy.nativead.rectangle.EasyRectangleNativeAdViewProvider
import com.gardenor.core.ads.easy.nativead.rectangle.EasyRectangleNativeAdWrapper

class EasyRectangleGoogleNativeAdWrapper(
    context: Context,
    ad: NativeAd,
    private val googleAdHolder: EasyGoogleNativeAdHolder,
    adViewProviderFactory: EasyNativeAdViewProviderFactory,
) : EasyRectangleNativeAdWrapper<NativeAd>(
    context = context,
    ad = ad,
    adViewProviderFactory = adViewProviderFactory,
) {
    /**
     * The delegate places the rectangle layout inside the holder's NativeAdView, so that view is
     * the one displayed.
     */
    override val adViewWrapperDelegate =
        EasyGoogleNativeAdWrapperDelegate<EasyRectangleNativeAdViewProvider, EasyRectangleGoogleNativeAdWrapper>(
            wrapper = this,
            googleAdHolder = googleAdHolder,
        )

    override val title: String? get() = googleAdHolder.title
    override val subtitle: String? get() = googleAdHolder.subtitle
    override val description: String? get() = googleAdHolder.description
    override val sponsorMention: String get() = googleAdHolder.sponsorMention
    override val callToAction: String? get() = googleAdHolder.callToAction
    override val coverUrl: String?
        // As the cover view is always managed (since Google ads suggestions always has a coverType equals to 1),
        // value should be always null
        get() = null

    /**
     * Fixed at 1 for every ad, in line with the null coverUrl above.
     */
    override val coverType: Int = 1

    override fun bindTitle(textView: TextView, title: String?) {
        super.bindTitle(textView, title)
        googleAdHolder.setTitleView(textView)
    }

    override fun bindSubtitle(textView: TextView, subtitle: String?) {
        super.bindSubtitle(textView, subtitle)
        googleAdHolder.setSubtitleView(textView)
    }

    override fun bindCover(
        imageView: ImageView?,
        mediaView: MediaView?,
        coverUrl: String?,
        type: Int
    ) {
        super.bindCover(imageView, mediaView, coverUrl, type)
        // A null mediaView is skipped, so the holder's media view stays unset; any imageView is
        // bound only by super.
        mediaView?.let { googleAdHolder.setMediaView(it) }
    }

    override fun bindDescription(textView: TextView, description: String?) {
        super.bindDescription(textView, description)
        googleAdHolder.setDescriptionView(textView)
    }

    /**
     * Registering the button view makes the NativeAdView treat it as the call-to-action asset.
     */
    override fun bindCallToAction(textView: TextView, callToAction: String?) {
        super.bindCallToAction(textView, callToAction)
        googleAdHolder.setCallToActionView(textView)
    }
}

/*
 * Feeds a Google native ad into the inter-article layout. Every text field and the logo URL are
 * read from the shared holder. Each bind method first lets the base class fill the view, then
 * registers that same view with the holder as the matching asset view. The cover is always type 1
 * and goes through a MediaView, so no cover URL is exposed.
 */
package com.gardenor.core.ads.google.nativeadwrappers

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.gardenor.core.ads.easy.nativead.EasyNativeAdViewProviderFactory
import com.gardenor.core.ads.easy.nativead.interarticle.EasyInterArticleNativeAdViewProvider
import com.gardenor.core.ads.easy.nativead.interarticle.EasyInterArticleNativeAdWrapper

class EasyInterArticleGoogleNativeAdWrapper(
    context: Context,
    ad: NativeAd,
    private val googleAdHolder: EasyGoogleNativeAdHolder,
    adViewProviderFactory: EasyNativeAdViewProviderFactory,
) : EasyInterArticleNativeAdWrapper<NativeAd>(
    context = context,
    ad = ad,
    adViewProviderFactory = adViewProviderFactory,
) {
    /**
     * Wraps the built layout in the holder's NativeAdView, which is the view actually shown.
     */
    override val adViewWrapperDelegate =
        EasyGoogleNativeAdWrapperDelegate<EasyInterArticleNativeAdViewProvider, EasyInterArticleGoogleNativeAdWrapper>(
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
     * Fixed at 1 for every ad, in line with the comment on coverUrl above.
     */
    override val coverType: Int = 1

    override val logoUrl: String?
        get() = googleAdHolder.logoUrl

    /**
     * The same TextView is passed to super for display and then registered as the headline asset
     * view of the holder's NativeAdView.
     */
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
        // Only a MediaView is registered. An imageView passed here is bound by super alone, and a
        // null mediaView leaves the holder's media view unset.
        mediaView?.let { googleAdHolder.setMediaView(it) }
    }

    override fun bindLogo(imageView: ImageView, logoUrl: String?) {
        super.bindLogo(imageView, logoUrl)
        // Registered as the icon asset view after super has bound the logo URL into it.
        googleAdHolder.setLogoView(imageView)
    }

    override fun bindDescription(textView: TextView, description: String?) {
        super.bindDescription(textView, description)
        googleAdHolder.setDescriptionView(textView)
    }

    override fun bindCallToAction(textView: TextView, callToAction: String?) {
        super.bindCallToAction(textView, callToAction)
        googleAdHolder.setCallToActionView(textView)
    }
}

/*
 * Adapts a Google NativeAd to the square-inside native layout. Every text and image field is read
 * from the shared EasyGoogleNativeAdHolder. Every bind method first lets the base class fill the
 * view, then hands that same view to the holder. The base class drives the order by pulling the
 * field values and calling the bind methods, and this class only adds the holder registration
 * after each one. The delegate is built from the same holder, so the values and the registered
 * views all meet in one object.
 */
package com.gardenor.core.ads.google.nativeadwrappers

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.gardenor.core.ads.easy.nativead.EasyNativeAdViewProviderFactory
import com.gardenor.core.ads.easy.nativead.square.EasySquareInsideNativeAdViewProvider
import com.gardenor.core.ads.easy.nativead.square.EasySquareInsideNativeAdWrapper

class EasySquareInsideGoogleNativeAdWrapper(
        context: Context,
        ad: NativeAd,
        private val googleAdHolder: EasyGoogleNativeAdHolder,
        adViewProviderFactory: EasyNativeAdViewProviderFactory
) : EasySquareInsideNativeAdWrapper<NativeAd>(context, ad, adViewProviderFactory) {
    /**
     * Built with this wrapper and the holder passed to the constructor, so the delegate and the
     * overrides below share one holder.
     */
    override val adViewWrapperDelegate = EasyGoogleNativeAdWrapperDelegate<
            EasySquareInsideNativeAdViewProvider,
            EasySquareInsideGoogleNativeAdWrapper
            >(this, googleAdHolder)

    override val coverType: Int = 0

    /**
     * These are getters rather than stored values, so each read reflects what the holder holds at
     * that moment.
     */
    override val title: String? get() = googleAdHolder.title
    override val subtitle: String? get() = googleAdHolder.subtitle
    override val logoUrl: String? get() = googleAdHolder.logoUrl
    override val coverUrl: String? get() = googleAdHolder.imageUrl

    override val description: String? get() = googleAdHolder.description
    override val sponsorMention: String? get() = googleAdHolder.sponsorMention
    override val callToAction: String? get() = googleAdHolder.callToAction

    override fun bindTitle(textView: TextView, title: String?) {
        super.bindTitle(textView, title)
        googleAdHolder.setTitleView(textView)
    }

    override fun bindSubtitle(textView: TextView, subtitle: String?) {
        super.bindSubtitle(textView, subtitle)
        googleAdHolder.setSubtitleView(textView)
    }

    override fun bindLogo(imageView: ImageView, logoUrl: String?) {
        super.bindLogo(imageView, logoUrl)
        googleAdHolder.setLogoView(imageView)
    }

    override fun bindCover(
            coverImageView: ImageView?,
            coverMediaView: MediaView?,
            coverUrl: String?,
            coverType: Int,
    ) {
        super.bindCover(coverImageView, coverMediaView, coverUrl, coverType)
        // Only a non-null view is passed on. With both null the holder gets no cover view, and
        // with both set it gets both.
        coverImageView?.let { googleAdHolder.setImageView(it) }
        coverMediaView?.let { googleAdHolder.setMediaView(it) }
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

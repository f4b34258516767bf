/*
 * Bundles a Google native ad with a NativeAdView built for it. Text values and image URLs are
 * copied from the ad once, at construction. Each setter registers a caller's view as the matching
 * asset view, so the SDK can link that view to the asset.
 */
package com.gardenor.core.ads.google.nativeadwrappers

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.gardenor.core.ads.easy.R

class EasyGoogleNativeAdHolder(
    private val context: Context,
    val ad: NativeAd,
) {
    val adView: NativeAdView = NativeAdView(context)
    val title: String? = ad.headline
    val subtitle: String? = ad.store
    val logoUrl: String? = ad.icon?.uri?.toString()
    /**
     * Null when the ad has no images; otherwise the URI of the first image.
     */
    val imageUrl: String? = ad.images.firstOrNull()?.uri?.toString()
    val description: String? = ad.body
    /**
     * Resolved from string resources on every read, unlike the values above, which are fixed at
     * construction.
     */
    val sponsorMention: String get() = context.getString(R.string.sponsored)
    val callToAction: String? = ad.callToAction

    fun setTitleView(textView: TextView) {
        adView.headlineView = textView
    }

    fun setSubtitleView(textView: TextView) {
        adView.storeView = textView
    }

    fun setLogoView(imageView: ImageView) {
        adView.iconView = imageView
    }

    fun setImageView(imageView: ImageView) {
        adView.imageView = imageView
    }

    fun setMediaView(mediaView: MediaView) {
        adView.mediaView = mediaView
    }

    fun setDescriptionView(textView: TextView) {
        adView.bodyView = textView
    }

    fun setCallToActionView(textView: TextView) {
        adView.callToActionView = textView
    }
}

/*
 * Binds an ad's text and images into the child views of an EasyNativeAdViewProvider. A subclass
 * supplies the ad's strings and URLs, the provider and a Delegate. bindAdView fills each child the
 * provider exposes and hides those whose data is empty. It then makes the delegate the root view's
 * click listener, detaches the root from any parent and returns it, possibly wrapped by the
 * delegate. hit and destroy are forwarded to the delegate.
 */
package com.gardenor.core.ads.easy.nativead

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewManager
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.IntDef
import com.bumptech.glide.Glide
import com.google.android.gms.ads.nativead.MediaView

/**
 * Binds a provider's native ad to the views of an [EasyNativeAdViewProvider].
 */
abstract class EasyNativeAdWrapper<AdType, ViewProvider : EasyNativeAdViewProvider>(
        protected val context: Context,
        val ad: AdType) {

    /**
     * Base view wrapper delegate should be in charge of layout and logic depending on the provider used.
     */
    abstract class Delegate<AdType, ViewProvider : EasyNativeAdViewProvider, Wrapper : EasyNativeAdWrapper<AdType, ViewProvider>>(protected val wrapper: Wrapper)
        : View.OnClickListener {
        /**
         * By default returns the root view unchanged; overriding lets a delegate put it inside
         * another view before bindAdView returns it.
         */
        open fun wrapView(adView: View) = adView
        abstract fun hit()
        abstract fun destroy()
    }

    /**
     * All of the view wrapper required data necessary to bind the view (required overriding in child class
     * for the different providers).
     */
    protected abstract val sponsorMention: String?
    protected abstract val title: String?
    protected abstract val subtitle: String?
    protected abstract val description: String?
    protected abstract val logoUrl: String?
    protected abstract val coverUrl: String?
    protected abstract val callToAction: String?
    protected abstract val adViewProvider: ViewProvider
    protected abstract val adViewWrapperDelegate: Delegate<AdType, ViewProvider, *>

    /**
     * Defaults to MEDIA, so unless a subclass overrides it, the cover ImageView is hidden and the
     * MediaView is shown.
     */
    @get:CoverType
    protected open val coverType = MEDIA

    fun bindAdView(): View {

        // Children the provider does not expose are null and are skipped.
        adViewProvider.sponsorMention?.let {
            bindSponsorMention(it, sponsorMention)
        }

        adViewProvider.title?.let {
            bindTitle(it, title)
        }

        adViewProvider.subtitle?.let {
            bindSubtitle(it, subtitle)
        }

        // cover
        bindCover(adViewProvider.cover, adViewProvider.media, coverUrl, coverType)

        adViewProvider.logo?.let {
            bindLogo(it, logoUrl)
        }

        adViewProvider.description?.let {
            bindTitle(it, description)
        }

        // cta
        adViewProvider.callToAction?.let {
            bindCallToAction(it, callToAction)
        }

        // The delegate is a View.OnClickListener, so taps on the root view reach its onClick.
        adViewProvider.view.setOnClickListener(adViewWrapperDelegate)

        // detach view from its current parent
        cleanupView(adViewProvider.view)

        // delegate might want to wrap the adview
        return adViewWrapperDelegate.wrapView(adViewProvider.view)
    }

    protected open fun bindSponsorMention(v: TextView, sponsorMention: String?) =
            bindTextView(v, sponsorMention)

    protected open fun bindTitle(v: TextView, title: String?) =
            bindTextView(v, title)

    protected open fun bindSubtitle(v: TextView, subtitle: String?) =
            bindTextView(v, subtitle)

    protected open fun bindCover(v: ImageView?, vm: MediaView?, imgUrl: String?, @CoverType type: Int) {
        // An image loads only for IMAGE with a non-empty URL; for MEDIA or NONE a null URL is
        // passed, which hides the ImageView. For example, IMAGE with a URL shows the image and
        // hides the MediaView, MEDIA hides the image and shows the MediaView, and NONE hides both.
        bindImageView(v, if (imgUrl == null || type != IMAGE) null else imgUrl)

        // A provider without a MediaView gets only the ImageView handling above.
        if (vm == null) return
        setVisible(vm, type == MEDIA)
    }

    protected open fun bindLogo(imageView: ImageView, logoUrl: String?) =
            bindImageView(imageView, logoUrl)

    protected open fun bindDescription(v: TextView, description: String?) =
            bindTextView(v, description)

    protected open fun bindCallToAction(v: TextView, callToAction: String?) =
            bindTextView(v, callToAction)

    protected open fun bindTextView(v: TextView, data: String?) {
        // TextUtils.isEmpty treats null and zero-length text alike, so either one hides the view
        // with GONE instead of leaving blank space.
        if (TextUtils.isEmpty(data)) {
            v.visibility = View.GONE
        } else {
            v.visibility = View.VISIBLE
            v.text = data
        }
    }

    protected open fun bindImageView(imageView: ImageView?, logoUrl: String?) {
        if (TextUtils.isEmpty(logoUrl)) {
            // A null ImageView makes both branches do nothing.
            imageView?.visibility = View.GONE
        } else {
            imageView?.run {
                visibility = View.VISIBLE

                // Glide loads the URL asynchronously into this ImageView using the wrapper's
                // context.
                Glide.with(this@EasyNativeAdWrapper.context)
                        .load(logoUrl)
                        .into(this)
            }
        }
    }

    /**
     * Removes the root view from its current parent when that parent is a ViewManager. Without
     * this, adding the returned view to a new container would fail because the child already has a
     * parent.
     */
    private fun cleanupView(adView: View) = (adView.parent as? ViewManager)?.removeView(adView)

    private fun setVisible(view: View, visible: Boolean) {
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun hit() = adViewWrapperDelegate.hit()

    fun destroy() = adViewWrapperDelegate.destroy()

    companion object {
        @CoverType
        const val NONE = -1

        @CoverType
        const val IMAGE = 0

        @CoverType
        const val MEDIA = 1

        // The IntDef limits annotated Int values to NONE, IMAGE and MEDIA for lint checks.
        @Retention(AnnotationRetention.RUNTIME)
        @IntDef(NONE, IMAGE, MEDIA)
        annotation class CoverType
    }
}

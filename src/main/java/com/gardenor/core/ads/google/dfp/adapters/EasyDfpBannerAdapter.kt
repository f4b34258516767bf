/*
 * Loads Google Ad Manager banners into an AdManagerAdView and reports the results through an
 * EasyBannerListener. loadBanner first keeps or replaces the view so that its unit id matches the
 * args, then attaches an AdListener. It then launches a coroutine that resets the requested sizes,
 * builds the request off the main thread and calls loadAd on the main thread. The launched Job is
 * stored as a view tag, so a later load or onDestroy can cancel it. Once an ad loads, its size is
 * narrowed to the available width or set to the Prebid creative size, and every listener callback
 * is posted to the main thread.
 */
package com.gardenor.core.ads.google.dfp.adapters

import android.view.View
import android.view.ViewGroup
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.gardenor.core.ads.google.EmptyAdListener
import com.gardenor.core.ads.google.cleanup
import com.gardenor.core.ads.google.hasUnitId
import com.gardenor.core.ads.google.R
import com.gardenor.core.ads.google.dfp.exceptions.EasyDfpException
import com.gardenor.core.ads.google.dfp.models.EasyDfpArgs
import com.gardenor.core.ads.google.dfp.models.EasyDfpBannerArgs
import com.gardenor.core.ads.google.dfp.models.EasyDfpNativeArgs
import com.gardenor.core.ads.interfaces.EasyBannerAdapter
import com.gardenor.core.ads.interfaces.EasyBannerListener
import com.gardenor.util.thread.postInMainThread
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.prebid.mobile.addendum.AdViewUtils
import org.prebid.mobile.addendum.PbFindSizeError

object EasyDfpBannerAdapter : EasyBannerAdapter<AdManagerAdView, EasyDfpBannerArgs>(
    AdManagerAdView::class.java,
    EasyDfpBannerArgs::class.java
), CoroutineScope {

    /**
     * The SupervisorJob keeps one failed load from cancelling the scope for later banners; the
     * default dispatcher is Default, so view calls switch to Main explicitly.
     */
    override val coroutineContext: CoroutineContext = SupervisorJob()
        .plus(Dispatchers.Default)

    @JvmStatic
    fun addAdSizes(view: AdManagerAdView, adSize: AdSize, args: EasyDfpArgs?) {
        // Banner args supply their adSizes list and native args their bannerAdSizes array; null or
        // any other args add nothing, so only adSize is set.
        val sizes = when (args) {
            is EasyDfpBannerArgs -> args.adSizes.toTypedArray()
            is EasyDfpNativeArgs -> args.bannerAdSizes
            else -> emptyArray()
        }
        view.setAdSizes(adSize, *sizes)
    }

    private fun getAdaptativeWidth(view: AdManagerAdView): Int {
        val dm = view.context.resources.displayMetrics
        val bannerWidth = view.width
        // Uses the view's own width once it has been laid out, otherwise the screen width, and
        // converts pixels to dp. For example, 1080 px at density 2.75 gives 392 dp.
        return ((bannerWidth.takeIf { it != 0 } ?: dm.widthPixels) / dm.density).toInt()
    }

    @JvmStatic
    fun adaptDirectBannerWidth(view: AdManagerAdView, args: EasyDfpArgs?) {
        val adaptativeWidth = getAdaptativeWidth(view)
        val originalSize =  view.adSize ?: return
        // Resizes only when the served size is wider than the available width, keeping the aspect
        // ratio: 728x90 with 392 dp gives a ratio of about 8.09, so 392x48 is set along with the
        // sizes from the args.
        if (adaptativeWidth > 0 && originalSize.width > adaptativeWidth) {
            val ratio = originalSize.width.toFloat() / originalSize.height
            addAdSizes(view,
                AdSize(adaptativeWidth, (adaptativeWidth / ratio).toInt()), args)
        }
    }

    override fun loadBanner(bannerView: AdManagerAdView,
                            adArgs: EasyDfpBannerArgs,
                            listener: EasyBannerListener?) {

        (when {
            // The unit id can be set only once on an ad view, so a view with a different id is
            // replaced by a fresh view in the same parent slot with the same layout params.
            !bannerView.hasUnitId() -> bannerView.apply { adUnitId = adArgs.adUnitId }
            bannerView.adUnitId != adArgs.adUnitId -> AdManagerAdView(bannerView.context).apply {
                adUnitId = adArgs.adUnitId
                layoutParams = bannerView.layoutParams
                val parent = bannerView.parent as? ViewGroup
                parent?.addView(this, parent.indexOfChild(bannerView))
                parent?.removeView(bannerView)
            }
            else -> bannerView
        }).also { view ->

            view.adListener = object : AdListener() {
                override fun onAdFailedToLoad(error: LoadAdError) {
                    postInMainThread {
                        view.visibility = View.GONE
                        // A no-fill result reaches the listener only through onNoBannerToLoad; any
                        // other error is also reported through onBannerError first.
                        if (error.code != AdRequest.ERROR_CODE_NO_FILL) {
                            listener?.onBannerError(view, EasyDfpException(error))
                        }
                        listener?.onNoBannerToLoad(view)
                    }
                }

                override fun onAdOpened() {
                    postInMainThread {
                        listener?.onBannerClicked(view)
                    }
                }

                override fun onAdLoaded() {
                    view.setAppEventListener { name, info ->
                        postInMainThread { listener?.onBannerEvent(view, name, info) }
                    }
                    // Without a Prebid adapter, the width is adapted directly; otherwise the
                    // Prebid creative size is used, with width adaptation as the fallback on
                    // failure. Either path posts onBannerLoaded once.
                    if (adArgs.prebidAdapter == null) {
                        adaptDirectBannerWidth(view, adArgs)
                        postInMainThread { listener?.onBannerLoaded(view) }
                    } else {
                        AdViewUtils.findPrebidCreativeSize(view, object : AdViewUtils.PbFindSizeListener {
                            override fun success(width: Int, height: Int) {
                                addAdSizes(view, AdSize(width, height), adArgs)
                                postInMainThread { listener?.onBannerLoaded(view) }
                            }

                            override fun failure(error: PbFindSizeError) {
                                adaptDirectBannerWidth(view, adArgs)
                                postInMainThread { listener?.onBannerLoaded(view) }
                            }
                        })
                    }
                }
            }
            // Cancels any earlier load still pending on this view, so overlapping loadBanner calls
            // do not both reach loadAd.
            view.getTag(R.id.banner_request_adapter_job)
                .let { if (it is Job) it else null }
                ?.cancel()
            // Restore the requested ad sizes before building and loading the request.
            view.setTag(R.id.banner_request_adapter_job, launch {
                withContext(Dispatchers.Main.immediate) {
                    view.setAdSizes(*adArgs.adSizes.toTypedArray())
                }
                // The request is built on the Default dispatcher, between the two main-thread
                // steps.
                val request = EasyAdRequestAdapter.completeRequest(adArgs).build()
                withContext(Dispatchers.Main.immediate) {
                    view.visibility = View.VISIBLE
                    view.loadAd(request)
                }
            })
        }
    }

    override fun closeBanner(view: AdManagerAdView?) {
        super.closeBanner(view)
        // Swapping in EmptyAdListener and clearing the app event listener stops further callbacks
        // to the old listener.
        view?.adListener = EmptyAdListener
        view?.setAppEventListener(null)
        val parent = view?.parent as? ViewGroup
        val index = parent?.indexOfChild(view) ?: -1;
        // The view is detached and re-attached at the same index, so it keeps its place among its
        // siblings.
        if (index >= 0) {
            parent?.removeViewAt(index)
            parent?.addView(view, index)
        }
    }

    override fun onDestroy(view: AdManagerAdView?) {
        view?.let { it.cleanup() }
        // After cleanup, any pending load job is cancelled and the tag is cleared, so the view no
        // longer refers to the coroutine.
        view?.getTag(R.id.banner_request_adapter_job)
            ?.let { if (it is Job) it else null }
            ?.cancel()
        view?.setTag(R.id.banner_request_adapter_job, null)
    }
}

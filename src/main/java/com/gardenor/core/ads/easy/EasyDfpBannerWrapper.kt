/*
 * Wraps an Ad Manager banner view so that a load described by EasyDfpBannerArgs ends in callbacks
 * on the inherited listener. load() sets the sizes and ad unit, then either builds the request
 * directly or lets the Prebid adapter complete it first. The view's ad listener hides the view on
 * failure. On success it resizes the view through EasyDfpBannerAdapter before reporting it loaded,
 * and with a Prebid adapter the size comes from an asynchronous creative-size lookup. Opening the
 * ad is reported as a click.
 */
package com.gardenor.core.ads.easy

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import android.view.View

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.gardenor.core.ads.google.admob.exceptions.EasyAdMobException
import com.gardenor.core.ads.google.dfp.adapters.EasyDfpBannerAdapter
import com.gardenor.core.ads.google.dfp.models.EasyDfpBannerArgs

import org.prebid.mobile.addendum.AdViewUtils
import org.prebid.mobile.addendum.PbFindSizeError

class EasyDfpBannerWrapper(context: Context) : EasyAdBannerWrapper<EasyDfpBannerArgs, AdManagerAdView>(context) {

    /**
     * The listener is attached once, when the view is created, so every later load on this wrapper
     * reports through the same callbacks.
     */
    override val adView = AdManagerAdView(context).also { adView ->
        adView.adListener = object : AdListener() {
            override fun onAdFailedToLoad(adError: LoadAdError) {
                // Hidden on failure; the next load() makes it visible again.
                adView.visibility = View.GONE
                Log.d(EasyAdManager.LOG_TAG, "Ad failed to load. ${errorText(adError.code)}")
                listener?.onBannerError(adView, EasyAdMobException(adError))
            }

            override fun onAdLoaded() {
                Log.d(EasyAdManager.LOG_TAG, "Ad loaded!")
                // Both branches end in onBannerLoaded and differ only in sizing: a found Prebid
                // size is added to the view, otherwise the direct banner width is adapted.
                if (args?.prebidAdapter != null) {
                    // Prebid creatives report their real size asynchronously
                    AdViewUtils.findPrebidCreativeSize(adView, object : AdViewUtils.PbFindSizeListener {
                        override fun success(width: Int, height: Int) {
                            EasyDfpBannerAdapter.addAdSizes(adView, AdSize(width, height), args)
                            listener?.onBannerLoaded(adView)
                        }

                        override fun failure(error: PbFindSizeError) {
                            Log.d(EasyAdManager.LOG_TAG, "error: $error")
                            EasyDfpBannerAdapter.adaptDirectBannerWidth(adView, args)
                            listener?.onBannerLoaded(adView)
                        }
                    })
                } else {
                    EasyDfpBannerAdapter.adaptDirectBannerWidth(adView, args)
                    listener?.onBannerLoaded(adView)
                }
            }

            override fun onAdOpened() {
                Log.d(EasyAdManager.LOG_TAG, "Ad opened!")
                listener?.onBannerClicked(adView)
            }
        }
    }
    /**
     * Set by the first load(), after which the ad unit id in later args is ignored.
     */
    private var adUnitSet: Boolean = false

    /**
     * Returns null when the config has no DFP entry.
     */
    override fun getArgs(config: EasyAdBanner.Config): EasyDfpBannerArgs? = config.dfp

    override fun onDestroy() = EasyDfpBannerAdapter.onDestroy(adView)

    @SuppressLint("MissingPermission")
    override fun load(args: EasyDfpBannerArgs) {
        adView.visibility = View.VISIBLE

        if (args.adSizes.isNotEmpty()) adView.setAdSizes(*args.adSizes.toTypedArray())

        if (!adUnitSet) {
            adView.adUnitId = args.adUnitId
            adUnitSet = true
        }

        val adRequestBuilder = args.adRequestBuilder
        // Like the guarded call above, this is skipped when the size list is empty.
        if (args.adSizes.isNotEmpty()) adView.setAdSizes(*args.adSizes.toTypedArray())
        // Without a Prebid adapter the request is built and loaded at once; with one, loading
        // waits until completeRequest hands back the finished builder.
        args.prebidAdapter.let {
            if (it == null) {
                adView.loadAd(adRequestBuilder.build())
            } else {
                it.completeRequest(adRequestBuilder, args) { completedRequest ->
                    adView.loadAd(completedRequest.build())
                }
            }
        }
    }

    /**
     * Names the four listed request error codes for the log; any other code comes back as "Unknown
     * error code" followed by its number.
     */
    private fun errorText(errorCode: Int): String {
        return when (errorCode) {
            AdRequest.ERROR_CODE_INTERNAL_ERROR -> "ERROR_CODE_INTERNAL_ERROR"
            AdRequest.ERROR_CODE_INVALID_REQUEST -> "ERROR_CODE_INVALID_REQUEST"
            AdRequest.ERROR_CODE_NETWORK_ERROR -> "ERROR_CODE_NETWORK_ERROR"
            AdRequest.ERROR_CODE_NO_FILL -> "ERROR_CODE_NO_FILL"
            else -> "Unknown error code: $errorCode"
        }
    }
}

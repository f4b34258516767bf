/*
 * Builds Ad Manager requests and argument objects for banners and interstitials, and connects
 * loaded ads to app navigation. generateDfpAdRequest is the shared starting point: banner and
 * interstitial args both take their request from it, with position and theater targeting, plus a
 * non-personalized flag when the Google vendor lacks consent. The default banner listener and
 * setBannerDefaults shrink oversized banners to the available width and send banner app events to
 * DeepLinkResolver. Interstitial app events are handed to a BumbleInterstitialListener instead.
 */
package com.gardenor.ccgsocle.utils

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.View

import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd
import com.google.android.gms.ads.admanager.AppEventListener
import com.gardenor.ccgsocle.data.DeepLinkResolver
import com.gardenor.core.ads.google.dfp.models.EasyDfpBannerArgs
import com.gardenor.core.ads.google.dfp.models.EasyDfpInterstitialArgs
import com.gardenor.core.ads.interfaces.EasyBannerListener

import io.didomi.sdk.Didomi

class BumbleAdManager {
    companion object {
        const val THEATER_ID = "moncine"
        const val POSITION_TAG = "position"
        const val THEATER_ID_TAG = "theaterID"
        const val VENDOR_GOOGLE = "google"
        const val TARGET_POSITION_HEADER = "header"
        const val TARGET_POSITION_INTERSTITIAL = "interstitial"
        const val APP_TEST = "app_test"

        /**
         * Every request carries the caller's position and the fixed theater ID; the consent check
         * below may add one more network extra to this same builder.
         */
        fun generateDfpAdRequest(target: String): AdManagerAdRequest.Builder {
            val builder = AdManagerAdRequest.Builder()
                    .addCustomTargeting(POSITION_TAG, target)
                    .addCustomTargeting(THEATER_ID_TAG, THEATER_ID)

            val didomi = Didomi.getInstance()
            // The npa extra is added from inside the onReady callback, not before the builder is
            // returned. A Google vendor entry that is absent and one that is not enabled both
            // count as no consent.
            didomi.onReady {
                val currentUserStatus = didomi.getCurrentUserStatus()
                val googleVendor = currentUserStatus.vendors[VENDOR_GOOGLE]
                if (googleVendor?.enabled != true) {
                    // No consent for the Google vendor: request non-personalized ads
                    val bundle = Bundle().apply { putString("npa", "1") }
                    builder.addNetworkExtrasBundle(AdMobAdapter::class.java, bundle)
                }
            }
            return builder
        }

        /**
         * Returns null when the ad unit ID is empty or there is no context, so callers must cope
         * with no banner args. With a null size the args are built without an explicit size.
         */
        fun getDfpBannerArgs(adUnitId: String, target: String, context: Context?, size: AdSize?): EasyDfpBannerArgs? {
            if (adUnitId == "" || context == null) {
                return null
            }
            val builder =  generateDfpAdRequest(target)
            return if (size == null)
                EasyDfpBannerArgs(context, adUnitId, builder)
            else
                EasyDfpBannerArgs(context, adUnitId, builder, size)
        }

        fun buildDefaultBannerListener(context: Context) = object : EasyBannerListener {
            override fun onBannerLoaded(banner: View) {
                // Assumes the loaded view is an AdManagerAdView; the cast throws for any other
                // view type.
                banner as AdManagerAdView
                adaptDirectBannerWidth(banner)
                setBannerAppEvents(context, banner)
            }
            // Failed banners and slots with nothing to load are set to GONE so they take no layout
            // space.
            override fun onBannerError(banner: View, error: Throwable) {
                banner.visibility = View.GONE
            }
            override fun onBannerClicked(banner: View) {
            }
            override fun onBannerEvent(banner: View, eventName: String, eventInfo: String) {
                TODO("Not yet implemented")
            }
            override fun onNoBannerToLoad(banner: View?) {
                banner?.visibility = View.GONE
            }
        }

        /**
         * Applies the same width adaptation and app-event wiring as the default listener's
         * onBannerLoaded, for banners handled outside that listener.
         */
        fun setBannerDefaults(context: Context, bannerView: AdManagerAdView) {
            adaptDirectBannerWidth(bannerView)
            setBannerAppEvents(context, bannerView)
        }

        fun setBannerAppEvents(context: Context, adView: AdManagerAdView) {
            adView.appEventListener = AppEventListener { name, info ->
                Log.i("dfp","AppEvent p0 : $name / p1 : $info")
                // If the event text has an adurl query parameter, its decoded value is opened.
                // Otherwise the whole text is opened as a URI. isUniversalPattern only changes the
                // log message.
                val uri = Uri.parse(info)
                val adUrl = uri.getQueryParameter("adurl")
                val isUniversalPattern = info.startsWith("ccg")

                // Without an adurl parameter, the event URI itself is the deeplink
                if (adUrl == null) {
                    Log.i("dfp","AppEvent banner deeplink universal:$isUniversalPattern: $info")
                    DeepLinkResolver.openFromUri(context, uri, true)
                }
                else {
                    Log.i("dfp","AppEvent banner deeplink adurl: $adUrl")
                    DeepLinkResolver.openFromUri(context, Uri.parse(adUrl), true)
                }
            }
        }

        fun setInterstitialAppEvents(
            context: Context,
            adView: AdManagerInterstitialAd,
            interstitialListener: BumbleInterstitialListener
        ) {
            adView.appEventListener = AppEventListener { name, info ->
                Log.i("dfp","AppEvent p0 : $name / p1 : $info")
                // Unlike banners, interstitials open nothing here. The listener gets the raw event
                // text when there is no adurl parameter and null when there is one, so onAppEvent
                // must accept null.
                val adUrl = Uri.parse(info).getQueryParameter("adurl")
                val isUniversalPattern = info.startsWith("ccg")

                // Only events without an adurl parameter are forwarded as deeplinks
                if (adUrl == null) {
                    Log.i("dfp","AppEvent Interstitial deeplink universal:$isUniversalPattern: $info")
                    interstitialListener.onAppEvent(info)
                }
                else {
                    Log.i("dfp","Deprecated adurl deeplink: $adUrl")
                    interstitialListener.onAppEvent(null)
                }
            }
        }

        /**
         * Only shrinks: a banner with no ad size, or one no wider than the available width, is
         * left as is. Example: a 320x50 ad in a 300 dp view has ratio 6.4, so it becomes 300x46,
         * with the height truncated from 46.875.
         */
        fun adaptDirectBannerWidth(bannerView: AdManagerAdView) {
            val currentAdSizes = bannerView.adSize ?: return
            val currentWidth = getAdaptiveAdWidth(bannerView)
            Log.i("dfp", "checking banner width: $currentWidth vs ${currentAdSizes.width}")
            if (currentWidth > 0 && currentAdSizes.width > currentWidth) {
                val ratio = currentAdSizes.width.toFloat() / currentAdSizes.height
                val height = (currentWidth / ratio).toInt()
                val adSize = AdSize(currentWidth, height)
                Log.i("dfp", "reducing banner size: $currentWidth:$height")
                bannerView.setAdSizes(adSize)
            }
        }

        // Banner width in dp, falling back to the screen width while the view has no width yet
        private fun getAdaptiveAdWidth(view: AdManagerAdView): Int {
            val metrics: DisplayMetrics = view.context.resources.displayMetrics
            val adWidth = view.width.toFloat().let { if (it == 0f) metrics.widthPixels.toFloat() else it }
            // Example: 1080 px at density 3.0 gives 360 dp; the result is truncated to an int.
            return (adWidth / metrics.density).toInt()
        }

        /**
         * Interstitial requests always use the interstitial position target.
         */
        fun getInterstitialArgs(adUnitId: String): EasyDfpInterstitialArgs {
            return EasyDfpInterstitialArgs(
                adUnitId,
                generateDfpAdRequest(TARGET_POSITION_INTERSTITIAL),
            )
        }
    }
}

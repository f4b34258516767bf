/*
 * Turns DFP ad arguments into a Prebid AdUnit and lets that unit fetch demand into the same
 * AdManagerAdRequest.Builder that DFP then sends. There are two variants: a suspend one and a
 * callback one. Both hand back the unchanged builder when no ad unit can be built or when
 * fetchDemand throws. Banner and native args become a BannerAdUnit whose first size is the primary
 * one, and interstitial args become an InterstitialAdUnit. With handlesOmid set, the api parameter
 * is set to "7". In both variants fetchDemand is called on the main thread.
 */
package com.gardenor.core.ads.prebid.adapters

import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.gardenor.core.ads.google.dfp.adapters.EasyAdRequestAdapter
import com.gardenor.core.ads.google.dfp.models.EasyDfpArgs
import com.gardenor.core.ads.google.dfp.models.EasyDfpBannerArgs
import com.gardenor.core.ads.google.dfp.models.EasyDfpInterstitialArgs
import com.gardenor.core.ads.google.dfp.models.EasyDfpNativeArgs
import com.gardenor.util.thread.postInMainThread
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.prebid.mobile.AdUnit
import org.prebid.mobile.BannerAdUnit
import org.prebid.mobile.InterstitialAdUnit

/**
 * Allow to add a prebid request with the same AdRequest object as DFP
 */
@Suppress("unused")
open class EasyPrebidAdapter @JvmOverloads constructor(val serverConfigurationId: String, private val handlesOmid: Boolean = false) : EasyAdRequestAdapter {

    /**
     * Fetches Prebid demand into the request builder and returns the builder once done
     */
    override suspend fun completeRequest(builder: AdManagerAdRequest.Builder, args: EasyDfpArgs) =
        toAdUnit(args)?.run {
            // An exception makes run yield null, and the elvis operator then returns the original
            // builder.
            try {
                withContext(Dispatchers.Main.immediate) {
                    // Suspends until fetchDemand's completion callback resumes it with the same
                    // builder instance; if that callback never fires, the caller stays suspended.
                    suspendCoroutine<AdManagerAdRequest.Builder> { continuation ->
                        fetchDemand(builder) { continuation.resume(builder) }
                    }
                }
            } catch (ignored: Exception) {
                null
            }
        } ?: builder

    /**
     * Any other args type maps to null, so no Prebid demand is requested for it.
     */
    protected open fun toAdUnit(args: EasyDfpArgs): AdUnit? = when (args) {
        is EasyDfpBannerArgs     -> toBannerAdUnit(args.adSizes.toTypedArray())
        is EasyDfpNativeArgs     -> toBannerAdUnit(args.bannerAdSizes)
        is EasyDfpInterstitialArgs -> InterstitialAdUnit(serverConfigurationId).also { if (handlesOmid) it.parameters[API] = OMID_1 }
        else                     -> null
    }

    /**
     * Callback version
     */
    fun completeRequest(adRequestBuilder: AdManagerAdRequest.Builder, args: EasyDfpArgs, onCompleted: (AdManagerAdRequest.Builder) -> Unit) {
        val adUnit = toAdUnit(args)
        if (adUnit == null) {
            // With no ad unit, the callback runs synchronously on the caller's thread.
            onCompleted(adRequestBuilder)
            return
        }

        postInMainThread {
            try {
                // onCompleted is called from fetchDemand's own callback, so the caller must not
                // assume when or on which thread it runs.
                adUnit.fetchDemand(adRequestBuilder) { onCompleted(adRequestBuilder) }
            } catch (e: Exception) {
                // Failure still completes with the builder, so the DFP request can proceed without
                // Prebid data.
                onCompleted(adRequestBuilder)
            }
        }
    }

    protected open fun toBannerAdUnit(sizes: Array<AdSize>): BannerAdUnit? {
        // An empty size list yields no ad unit, which makes both completeRequest variants skip
        // Prebid.
        if (sizes.isEmpty()) {
            return null
        }

        // For example, sizes [320x50, 300x250] give a unit of 320x50 with 300x250 added as an
        // extra size.
        val bannerAdUnit = BannerAdUnit(serverConfigurationId, sizes[0].width, sizes[0].height)
        for (i in 1 until sizes.size) {
            bannerAdUnit.addAdditionalSize(sizes[i].width, sizes[i].height)
        }
        if (handlesOmid) {
            bannerAdUnit.parameters[API] = OMID_1
        }
        return bannerAdUnit
    }


    private companion object {
        const val TAG = "EasyPrebidAdapter"
        // OpenRTB API frameworks, of which 7 is OMID-1
        const val API = "api"
        const val OMID_1 = "7"
    }
}

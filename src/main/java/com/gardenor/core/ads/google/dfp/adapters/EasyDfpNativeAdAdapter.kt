/*
 * Loads Google Ad Manager native ads, and optionally Ad Manager banner views, and routes each
 * result to listeners keyed by a random UUID per request. loadNativeAd registers the listeners and
 * builds an AdLoader through createAdLoader. It then either loads at once on the caller's thread
 * or completes the request in a background coroutine and loads on the main thread. A load or
 * failure callback removes the request's listener. Click listeners stay in clickListenersById, and
 * once a native ad loads they are also kept in clickListenersByAd until destroyAd. onDestroy
 * clears pending listeners and cancels running coroutines.
 */
package com.gardenor.core.ads.google.dfp.adapters

import android.content.Context
import androidx.collection.ArrayMap
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.google.android.gms.ads.admanager.AppEventListener
import com.google.android.gms.ads.formats.OnAdManagerAdViewLoadedListener
import com.google.android.gms.ads.nativead.NativeAd
import com.google.common.collect.HashBiMap
import com.google.common.collect.HashMultimap
import com.gardenor.core.ads.easy.nativead.EasyNativeAdAdapter
import com.gardenor.core.ads.easy.nativead.EasyNativeAdClickListener
import com.gardenor.core.ads.easy.nativead.EasyNativeAdListener
import com.gardenor.core.ads.google.cleanup
import com.gardenor.core.ads.google.dfp.exceptions.EasyDfpException
import com.gardenor.core.ads.google.dfp.models.EasyDfpNativeArgs
import com.gardenor.util.thread.postInMainThread
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.prebid.mobile.addendum.AdViewUtils
import org.prebid.mobile.addendum.PbFindSizeError
import java.util.UUID
import kotlin.coroutines.CoroutineContext

class EasyDfpNativeAdAdapter(context: Context) :
    EasyNativeAdAdapter<NativeAd, EasyDfpNativeArgs>(
        EasyDfpNativeArgs::class.java,
        NativeAd::class.java
    ),
    CoroutineScope {

    /**
     * With a SupervisorJob, a failing request coroutine does not cancel the others; the Default
     * dispatcher keeps request completion off the main thread.
     */
    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.Default

    private val appContext = context.applicationContext

    /**
     * Entries are removed after the first load or failure callback, so later callbacks for the
     * same id find null and notify no one.
     */
    private val listeners = ArrayMap<UUID, EasyNativeAdListener<NativeAd>?>()

    /**
     * One ad can hold several click listeners; destroyAd uses this map to find which ids to drop
     * from clickListenersById.
     */
    private val clickListenersByAd = HashMultimap.create<NativeAd, EasyNativeAdClickListener>()

    /**
     * forcePut rebinds a listener that is reused across requests to the newest id only, so the
     * older request's clicks no longer reach it.
     */
    private val clickListenersById = HashBiMap.create<UUID, EasyNativeAdClickListener>()

    override fun loadNativeAd(
        adArgs: EasyDfpNativeArgs,
        adListener: EasyNativeAdListener<NativeAd>?,
        adClickListener: EasyNativeAdClickListener?
    ) {
        val id = UUID.randomUUID()
        listeners[id] = adListener
        if (adClickListener != null) {
            clickListenersById.forcePut(id, adClickListener)
        }

        val adLoader = createAdLoader(adArgs, id, adClickListener, adListener)

        val bannerAdSizes = adArgs.bannerAdSizes
        // The request loads directly when sizes are null or banners are not requested. It also
        // loads directly when no size is fluid or has both dimensions non-negative; for example, a
        // single non-fluid AdSize(-1, 50) is filtered out, none() is true, and the request goes
        // straight to loadAd.
        if (bannerAdSizes?.asSequence()?.filter { it.isFluid || it.width >= 0 && it.height >= 0 }?.none() != false || !adArgs.requestBanners()) {
            adLoader.loadAd(adArgs.adRequestBuilder.build())
        } else {
            // The request is completed on the Default dispatcher, and loadAd is then called on the
            // main thread.
            launch {
                val adRequest = EasyAdRequestAdapter.completeRequest(adArgs).build()
                withContext(Dispatchers.Main.immediate) {
                    adLoader.loadAd(adRequest)
                }
            }
        }
    }

    private fun createAdLoader(
        args: EasyDfpNativeArgs,
        id: UUID,
        adClickListener: EasyNativeAdClickListener?,
        adListener: EasyNativeAdListener<NativeAd>?
    ): AdLoader {
        val builder = AdLoader.Builder(appContext, args.adUnitId)
            .withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(error: LoadAdError) {
                    // No-fill is not reported as a failure; it only leads to onNoNativeToLoad.
                    if (error.code != AdRequest.ERROR_CODE_NO_FILL) {
                        listeners[id]?.onNativeAdFailed("DFP", EasyDfpException(error))
                    }
                    listeners[id]?.onNoNativeToLoad()
                    listeners.remove(id)
                }

                override fun onAdClicked() {
                    // Clicks and closes go through clickListenersById, which a load does not
                    // clear, so they keep arriving after the ad is shown.
                    clickListenersById[id]?.onClicked()
                }

                override fun onAdClosed() {
                    clickListenersById[id]?.onClosed()
                }
            })
            .withNativeAdOptions(args.nativeAdOptions)
            .forNativeAd { nativeAd ->
                listeners[id]?.onNativeAdLoaded(nativeAd)
                listeners.remove(id)

                if (adClickListener != null) {
                    clickListenersByAd.put(nativeAd, adClickListener)
                }
            }

        val bannerAdSizes = args.bannerAdSizes
        if (args.requestBanners() && bannerAdSizes != null) {
            val bannerAdLoadedListener = OnAdManagerAdViewLoadedListener { adManagerAdView ->
                if (args.prebidAdapter == null) {
                    EasyDfpBannerAdapter.adaptDirectBannerWidth(adManagerAdView, args)
                } else {
                    AdViewUtils.findPrebidCreativeSize(adManagerAdView, object :
                        AdViewUtils.PbFindSizeListener {
                        override fun success(width: Int, height: Int) {
                            EasyDfpBannerAdapter.addAdSizes(
                                adManagerAdView,
                                AdSize(width, height),
                                args
                            )
                        }

                        override fun failure(pbFindSizeError: PbFindSizeError) {
                            "error $pbFindSizeError"
                            EasyDfpBannerAdapter.adaptDirectBannerWidth(adManagerAdView, args)
                        }
                    })
                }

                listeners[id]?.onBannerAdLoaded(adManagerAdView)
                listeners.remove(id)

                // An existing app event listener is kept. Events go to the adListener captured at
                // load time, because the map entry has already been removed.
                if (adManagerAdView.appEventListener == null) {
                    adManagerAdView.appEventListener = AppEventListener { name, info ->
                        postInMainThread {
                            adListener?.onAppEventReceived(name, info)
                        }
                    }
                }
            }
            builder.forAdManagerAdView(bannerAdLoadedListener, *bannerAdSizes)
        }

        return builder.build()
    }

    override fun handlesAd(ad: Any?) = ad is NativeAd || ad is AdManagerAdView

    override fun destroy(ad: Any?) {
        // Banner views are released through cleanup; native ads go to the superclass.
        if (ad is AdManagerAdView) {
            ad.cleanup()
        } else {
            super.destroy(ad)
        }
    }

    override fun destroyAd(ad: NativeAd) {
        // The inverse key set is a live view, so removing a listener from it also deletes its id
        // mapping, and no later click or close is delivered to it.
        val clicksWithoutAd = clickListenersById.inverse().keys
        clickListenersByAd.removeAll(ad).forEach { adClickListener -> clicksWithoutAd.remove(adClickListener) }

        ad.destroy()
    }

    override fun onDestroy() {
        // cancel() stops request-completion coroutines still running, so their loadAd call never
        // happens.
        listeners.clear()
        cancel()
    }
}

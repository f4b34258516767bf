/*
 * Loads Ad Manager native ads and, when the args ask for them, Ad Manager banner views through the
 * same AdLoader. Each call stores its listeners under a random UUID, and the loader callbacks look
 * them up by that id. The request is built on a background dispatcher, then loaded on
 * Dispatchers.Main.immediate. Click listeners are first keyed by id, then also by ad once it
 * loads, so destroyAd can drop both.
 */
package com.gardenor.core.ads.google.dfp.nativead

import android.content.Context
import androidx.collection.ArrayMap
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest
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
import com.gardenor.core.ads.google.dfp.adapters.EasyAdRequestAdapter
import com.gardenor.core.ads.google.dfp.adapters.EasyDfpBannerAdapter
import com.gardenor.core.ads.google.dfp.exceptions.EasyDfpException
import com.gardenor.core.ads.google.dfp.models.EasyDfpArgs
import com.gardenor.core.ads.google.dfp.models.EasyDfpNativeArgs
import com.gardenor.util.thread.postInMainThread
import java.util.UUID
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.prebid.mobile.addendum.AdViewUtils
import org.prebid.mobile.addendum.PbFindSizeError

class EasyDfpNativeAdAdapter(private val context: Context) :
	EasyNativeAdAdapter<NativeAd, EasyDfpArgs>(EasyDfpArgs::class.java, NativeAd::class.java),
	CoroutineScope {
	
	/**
	 * SupervisorJob keeps one failed request coroutine from cancelling the scope for later loads,
	 * and Default keeps request building off the main thread.
	 */
	override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.Default
	private val listeners = ArrayMap<UUID, EasyNativeAdListener<NativeAd>?>()
	/**
	 * One ad may hold several click listeners; destroyAd uses this to find which id entries to
	 * drop.
	 */
	private val clickListenersByAd = HashMultimap.create<NativeAd, EasyNativeAdClickListener>()
	private val clickListenersById = HashBiMap.create<UUID, EasyNativeAdClickListener>()

	override fun loadNativeAd(adArgs: EasyDfpArgs, listener: EasyNativeAdListener<NativeAd>?, clickListener: EasyNativeAdClickListener?) {
		val id = UUID.randomUUID()
		listeners[id] = listener
		if (clickListener != null) {
			// forcePut moves a listener already bound to another id onto this one, so reusing one
			// click listener object across requests leaves it tied to the latest id only.
			clickListenersById.forcePut(id, clickListener)
		}
		val builder = AdLoader.Builder(context, adArgs.adUnitId)
			.forNativeAd { ad ->
				listeners[id]?.onNativeAdLoaded(ad)
				// Removing the entry after the first callback means a later banner or failure
				// callback for this id finds no listener.
				listeners.remove(id)
				if (clickListener != null) {
					clickListenersByAd.put(ad, clickListener)
				}
			}
			.apply {
				// Banners are requested only when the args are native args that ask for banners
				// and give sizes.
				if (adArgs is EasyDfpNativeArgs && adArgs.requestBanners() && adArgs.bannerAdSizes != null) {
					val bannerUnitListener = OnAdManagerAdViewLoadedListener { view ->
						if (adArgs.prebidAdapter == null) {
							EasyDfpBannerAdapter.adaptDirectBannerWidth(view, adArgs)
						} else {
							// With a prebid adapter the creative's real size is looked up, and a
							// lookup failure falls back to the same width adaptation as without
							// prebid.
							AdViewUtils.findPrebidCreativeSize(view, object : AdViewUtils.PbFindSizeListener {
								override fun success(width: Int, height: Int) {
									EasyDfpBannerAdapter.addAdSizes(view, AdSize(width, height), adArgs)
								}
								
								override fun failure(error: PbFindSizeError) {
									EasyDfpBannerAdapter.adaptDirectBannerWidth(view, adArgs)
								}
							})
						}
						listeners[id]?.onBannerAdLoaded(view)
						listeners.remove(id)
						if (view.appEventListener == null) {
							// This uses the captured listener, not the map entry, so app events
							// still arrive after the load callback has removed the id.
							view.appEventListener = AppEventListener { name, info ->
								postInMainThread {
									listener?.onAppEventReceived(name, info)
								}
							}
						}
					}
					@Suppress("DEPRECATION")
					forAdManagerAdView(bannerUnitListener, *adArgs.bannerAdSizes!!)
				}
			}
			.withAdListener(object : AdListener() {
				override fun onAdFailedToLoad(error: LoadAdError) {
					listeners[id]?.onNativeAdFailed("Dfp", EasyDfpException(error))
					listeners.remove(id)
				}
				
				override fun onAdClicked() {
					// Looked up by id rather than captured, so once destroyAd removes the entry,
					// clicks are no longer forwarded.
					clickListenersById[id]?.onClicked()
				}
				
				override fun onAdClosed() {
					clickListenersById[id]?.onClosed()
				}
			})
		val adLoader = builder.build()
		launch {
			val request = EasyAdRequestAdapter.completeRequest(adArgs).build()
			withContext(Dispatchers.Main.immediate) {
				loadNativeAd(adLoader, request)
			}
		}
	}
	
	fun loadNativeAd(adLoader: AdLoader, publisherAdRequest: AdManagerAdRequest) {
		adLoader.loadAd(publisherAdRequest)
	}
	
	override fun handlesAd(unifiedAd: Any?) = unifiedAd is NativeAd || unifiedAd is AdManagerAdView
	
	override fun destroy(unifiedAd: Any?) {
		if (unifiedAd is AdManagerAdView) {
			unifiedAd.cleanup()
		} else {
			super.destroy(unifiedAd)
		}
	}
	
	override fun destroyAd(ad: NativeAd) {
		// The inverse map's keys are the click listeners, so removing this ad's listeners there
		// also drops their id entries.
		clickListenersById.inverse().keys.removeAll(clickListenersByAd.removeAll(ad))
		ad.destroy()
	}
	
	override fun onDestroy() {
		listeners.clear()
		// Cancelling stops request builds still pending; loads already issued reach no listener
		// because the map was cleared.
		cancel()
	}
}

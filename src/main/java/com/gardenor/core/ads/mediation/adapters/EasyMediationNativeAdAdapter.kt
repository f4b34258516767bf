/*
 * Loads a native ad by trying a chain of native ad arguments in order. Each argument goes to the
 * first child adapter that accepts it, and the chain moves on after a failure, a no-fill or an
 * argument that no adapter handles. Each request gets a random UUID that keys its pending listener
 * and its click listener, so several loads can run at once. When an ad loads, its click listener
 * is also filed under the ad object. destroyAd later uses that entry to drop the listener from
 * both maps before passing the ad to the adapter that handles it.
 */
package com.gardenor.core.ads.mediation.adapters

import android.content.Context
import android.view.View
import androidx.collection.ArrayMap
import com.google.common.collect.HashBiMap
import com.google.common.collect.HashMultimap
import com.gardenor.core.ads.easy.nativead.EasyNativeAdAdapter
import com.gardenor.core.ads.easy.nativead.EasyNativeAdClickListener
import com.gardenor.core.ads.easy.nativead.EasyNativeAdListener
import com.gardenor.core.ads.google.admob.adapters.EasyAdMobNativeAdAdapter
import com.gardenor.core.ads.google.dfp.adapters.EasyDfpNativeAdAdapter
import com.gardenor.core.ads.interfaces.EasyNativeArgs
import com.gardenor.core.ads.mediation.models.EasyMediationArgs
import java.util.UUID

open class EasyMediationNativeAdAdapter(context: Context) :
        EasyNativeAdAdapter<Any, EasyMediationArgs>(
                argsClass = EasyMediationArgs::class.java,
                nativeClass = Any::class.java,
        ) {
    private companion object {
        @Deprecated("Log.* calls are discouraged, use 'timber.log.Timber' directly.")
        private const val TAG = "MediationNativeAdapter"
    }

    /**
     * Order matters, because the first adapter whose handlesArgs or handlesAd returns true wins.
     * An override therefore decides which adapter takes argument types that more than one adapter
     * accepts.
     */
    protected open fun createAdapters(context: Context): List<EasyNativeAdAdapter<*, *>> = listOf(
            EasyAdMobNativeAdAdapter(context),
            EasyDfpNativeAdAdapter(context),
    )

    /**
     * Created on first use, from the constructor's context.
     */
    protected val adapters by lazy { createAdapters(context) }

    private val listeners = ArrayMap<UUID, EasyNativeAdListener<Any>?>()
    private val clickListenersByAd = HashMultimap.create<Any, EasyNativeAdClickListener>()
    /**
     * A bimap keeps one id per click listener, so forcePut moves a click listener reused by a
     * second load to the new id.
     */
    private val clickListenersById = HashBiMap.create<UUID, EasyNativeAdClickListener>()

    override fun loadNativeAd(adArgs: EasyMediationArgs, listener: EasyNativeAdListener<Any>?, clickListener: EasyNativeAdClickListener?) {
        val id = UUID.randomUUID()

        listeners[id] = listener
        if (clickListener != null) {
            clickListenersById.forcePut(id, clickListener)
        }

        val args = adArgs.nativeArgs().asSequence()
        loadNativeAd(args, id)
    }

    private fun loadNativeAd(args: Sequence<EasyNativeArgs>, id: UUID) {
        // End of the chain. For args [A, B], where A has no adapter and B reports no fill, the
        // caller gets onNoNativeToLoad here and its entry is dropped.
        if (args.none()) {
            listeners[id]?.onNoNativeToLoad()
            listeners.remove(id)
            return
        }

        val arg = args.first()
        @Suppress("UNCHECKED_CAST")
        val adapter = adapters.firstOrNull { adapter -> adapter.handlesArgs(arg) } as? EasyNativeAdAdapter<Any, EasyNativeArgs>
        if (adapter == null) {
            loadNativeAd(args.drop(1), id)
            return
        }

        adapter.loadNativeAd(arg, object : EasyNativeAdListener<Any> {
            override fun onNativeAdLoaded(nativeAd: Any) {
                listeners[id]?.onNativeAdLoaded(nativeAd)
                // Removing the entry turns any later callback for this id into a no-op for the
                // caller. The click listener stays keyed by id until destroyAd.
                listeners.remove(id)

                clickListenersById[id]?.let { clickListener ->
                    clickListenersByAd.put(nativeAd, clickListener)
                }
            }

            override fun onBannerAdLoaded(bannerView: View?) {
                listeners[id]?.onBannerAdLoaded(bannerView)
                listeners.remove(id)
            }

            // A failure falls through to the next arg, the same as a no-fill.
            override fun onNativeAdFailed(message: String?, exception: Exception?) {
                loadNativeAd(args.drop(1), id)
            }

            override fun onNoNativeToLoad() {
                loadNativeAd(args.drop(1), id)
            }

            override fun onAppEventReceived(name: String, value: String) {
                listeners[id]?.onAppEventReceived(name, value)
            }
        }, clickListener = clickListenersById[id])
    }

    override fun destroyAd(ad: Any) {
        // Removing from the inverse key view also removes the matching id entries from the bimap.
        val clickListeners = clickListenersById.inverse().keys
        clickListeners.removeAll(clickListenersByAd.removeAll(ad))

        val adapter = adapters.firstOrNull { adapter -> adapter.handlesAd(ad) }
        adapter?.destroy(ad)
    }

    override fun onDestroy() {
        adapters.forEach { adapter -> adapter.onDestroy() }
        listeners.clear()
    }
}

/*
 * Builds a FrameLayout with one child view per enabled network (AdMob, then Ad Manager, then one
 * per definition), binds each child to an adapter, and loads banners by trying the children in
 * container order. The public loadBanners turns the args into a view-to-args map and emits events
 * through a callbackFlow, while the protected overload walks the children recursively from index
 * 0. lastLoadedView is shared across loads: a newly loaded view closes the previous one, and click
 * and custom events pass only for it. destroy(FrameLayout) tears down every adapter and empties
 * the map, so later loads find no children and emit NoBanner.
 */
package com.gardenor.core.ads.mediation.compose

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.children
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.gardenor.core.ads.compose.EasyBannerContainerState
import com.gardenor.core.ads.compose.EasyBannerWrapper
import com.gardenor.core.ads.google.admob.adapters.EasyAdMobBannerAdapter
import com.gardenor.core.ads.google.dfp.adapters.EasyDfpBannerAdapter
import com.gardenor.core.ads.interfaces.EasyBannerAdapter
import com.gardenor.core.ads.interfaces.EasyBannerArgs
import com.gardenor.core.ads.interfaces.EasyBannerListener
import com.gardenor.core.ads.mediation.R
import com.gardenor.core.ads.mediation.models.EasyMediationArgs
import com.gardenor.core.ads.util.BannerEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * Compose container for a list of [EasyBannerArgs].
 * It creates a FrameLayout with ads as child views handled by an implementation of [EasyBannerAdapter] provided as parameters.
 *
 * You should use [loadBanners] when data is available.
 *
 * The container should be in the view hierarchy as soon as possible so every ad network can be initialized.
 * But ads should only be loaded when data can be sent.
 * Ads initialization won't change after container destruction.
 */
open class EasyMediationBannerContainerState(
    context: Context,
    scope: CoroutineScope,
    orientationAware: Boolean = true,
    admobEnabled: Boolean = true,
    dfpEnabled: Boolean = true,
    vararg adapterDefinitions: EasyBannerAdapterDefinition,
) : EasyBannerContainerState<FrameLayout>(
    scope,
    createBannerGroup(context, orientationAware, admobEnabled, dfpEnabled, adapterDefinitions),
    orientationAware
) {

    // Each child view is bound to the first adapter able to handle it
    protected val adapters = mutableMapOf<View, EasyBannerAdapter<*, *>>().apply {
        // setOf drops a repeated adapter and filterNotNull drops disabled networks; each child
        // gets the first adapter whose handlesBanner accepts it, and a child no adapter claims
        // gets no entry, so loading skips it.
        setOf(
            EasyAdMobBannerAdapter.INSTANCE.takeIf { admobEnabled },
            EasyDfpBannerAdapter.takeIf { dfpEnabled },
            *adapterDefinitions.map { it.createAdapter(context) }.toTypedArray()
        )
            .filterNotNull()
            .let { adapterSet ->
                (bannerView?.children ?: emptySequence()).forEach { view ->
                    adapterSet.firstOrNull { it.handlesBanner(view) }?.let { put(view, it) }
                }
            }
    }

    /**
     * The view whose banner last loaded; later callbacks compare against it to decide which events
     * to forward.
     */
    protected var lastLoadedView: View? = null

    /**
     * A single EasyMediationArgs is expanded into its own list, otherwise the args are used as
     * given; each args goes to the view of the first adapter whose handlesArgs accepts it, and
     * toMap keeps the later one when two args map to the same view, e.g. args A and B both handled
     * by the AdMob adapter leave only B; awaitClose keeps the flow open until the collector
     * cancels.
     */
    override fun loadBanners(bannerView: FrameLayout, vararg bannerArgs: EasyBannerArgs): Flow<BannerEvent> =
        (if (bannerArgs.size == 1 && bannerArgs[0] is EasyMediationArgs) (bannerArgs[0] as EasyMediationArgs).bannerArgs().asSequence() else bannerArgs.asSequence())
            .filterNotNull()
            .mapNotNull { args -> adapters.entries.firstOrNull { it.value.handlesArgs(args) }?.let { it.key to args } }
            .toMap()
            .let { args -> callbackFlow { loadBanners(this, bannerView, 0, args); awaitClose() } }

    /**
     * Tries child i and, when it yields nothing, recurses with i + 1, so children earlier in the
     * container take priority.
     */
    protected open fun loadBanners(
        scope: ProducerScope<in BannerEvent>,
        container: FrameLayout,
        i: Int,
        args: Map<View, EasyBannerArgs>?
    ) {
        // Running past the last child, or a null map, ends the walk with a single NoBanner event.
        if (i < container.childCount && args != null) {
            val bannerView = container.getChildAt(i)
            val bannerArgs = args[bannerView]
            @Suppress("UNCHECKED_CAST")
            val adapter = adapters[bannerView] as? EasyBannerAdapter<View, EasyBannerArgs>
            if (adapter != null && bannerArgs != null) adapter.loadBanner(
                bannerView,
                bannerArgs,
                object : EasyBannerListener {
                    // Closes the previously loaded view when a different one loads, so only the
                    // newest view stays open.
                    override fun onBannerLoaded(bannerView: View) {
                        @Suppress("UNCHECKED_CAST")
                        lastLoadedView?.takeUnless { it == bannerView }
                            ?.let { (adapters[it] as? EasyBannerAdapter<View, EasyBannerArgs>)?.closeBanner(it) }
                        lastLoadedView = bannerView
                        scope.trySend(BannerEvent.Load(bannerView))
                    }

                    override fun onNoBannerToLoad(bannerView: View?) {
                        // When the current view reports no banner, the walk stops with NoBanner;
                        // otherwise that view is closed and the next child is tried, e.g. with
                        // children [AdMob, Ad Manager], an empty AdMob result moves on to index 1.
                        if (bannerView == lastLoadedView) scope.trySend(BannerEvent.NoBanner)
                        else {
                            bannerView?.let { adapter.closeBanner(it) }
                            loadBanners(scope, container, i + 1, args)
                        }
                    }

                    // Errors are forwarded for any view, unlike clicks and custom events, which
                    // pass only for lastLoadedView.
                    override fun onBannerError(bannerView: View, error: Throwable) {
                        scope.trySend(BannerEvent.Error(bannerView, error))
                    }

                    override fun onBannerClicked(bannerView: View) {
                        if (lastLoadedView == bannerView) scope.trySend(BannerEvent.Click(bannerView))
                    }

                    override fun onBannerEvent(
                        bannerView: View,
                        event: String,
                        data: String
                    ) {
                        if (lastLoadedView == bannerView) scope.trySend(BannerEvent.Event(bannerView, event, data))
                    }
                }
            ) else {
                // A child with no args or no adapter is closed, if it has an adapter, and skipped.
                adapter?.closeBanner(bannerView)
                loadBanners(scope, container, i + 1, args)
            }
        } else scope.trySend(BannerEvent.NoBanner)
    }

    /**
     * After the base close, every bound view is closed through its own adapter.
     */
    override fun close() {
        super.close()
        @Suppress("UNCHECKED_CAST")
        adapters.forEach { (view, adapter) -> (adapter as EasyBannerAdapter<View, EasyBannerArgs>).closeBanner(view) }
    }

    /**
     * Each adapter gets onDestroy for its view before the map is cleared and the children removed.
     */
    override fun destroy(bannerView: FrameLayout) {
        @Suppress("UNCHECKED_CAST")
        adapters.forEach { (view, adapter) -> (adapter as EasyBannerAdapter<View, EasyBannerArgs>).onDestroy(view) }
        adapters.clear()
        bannerView.removeAllViews()
    }

    /**
     * Clears lastLoadedView before the base teardown, so a later load does not treat a destroyed
     * view as current.
     */
    override fun destroy() {
        lastLoadedView = null
        super.destroy()
    }

    private companion object {

        const val TAG = "MediationBanner"

        private fun createBannerGroup(
            context: Context,
            orientationAware: Boolean,
            admob: Boolean,
            dfp: Boolean,
            adapterDefinitions: Array<out EasyBannerAdapterDefinition>,
        ): FrameLayout {
            // Child order here sets the order in which loading tries the networks.
            val bannerContainer = FrameLayout(context)
            if (admob) {
                val admob = AdView(context).apply {
                    id = R.id.easy_admob_banner
                    visibility = View.GONE
                    setAdSize(AdSize.SMART_BANNER)
                    applyOrientation(orientationAware)
                }
                bannerContainer.addView(admob)
            }
            if (dfp) {
                val dfp = AdManagerAdView(context).apply {
                    id = R.id.easy_dfp_banner
                    visibility = View.GONE
                    applyOrientation(orientationAware)
                }
                bannerContainer.addView(dfp)
            }
            adapterDefinitions.forEach {
                val view = it.createBannerView(context).apply { applyOrientation(orientationAware) }
                bannerContainer.addView(view)
            }
            return bannerContainer
        }
    }
}

/*
 * A frame layout whose child banner views are loaded as a waterfall, one child after another,
 * until one succeeds. Each added child is matched to the first available adapter that claims it.
 * loadBanners then pairs every argument set with the first child whose adapter accepts it. The
 * most recently loaded view is remembered, so an earlier winner is closed when another view loads,
 * and clicks from other views are dropped. onDestroy raises isDestroying so that removing the
 * views does not touch the already cleared map.
 */
package com.gardenor.core.ads.mediation.views

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.collection.ArrayMap
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.gardenor.core.ads.google.admob.adapters.EasyAdMobBannerAdapter
import com.gardenor.core.ads.google.dfp.adapters.EasyDfpBannerAdapter
import com.gardenor.core.ads.interfaces.EasyBannerAdapter
import com.gardenor.core.ads.interfaces.EasyBannerArgs
import com.gardenor.core.ads.interfaces.EasyBannerListener
import com.gardenor.core.ads.mediation.R
import com.gardenor.core.ads.mediation.databinding.EasyBannerContainerBinding
import com.gardenor.core.ads.mediation.models.EasyMediationArgs
import com.gardenor.core.ads.views.EasyBannerContainer

open class EasyMediationBannerContainer @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : EasyBannerContainer(context, attrs, defStyleAttr) {
    /**
     * Set only while onDestroy runs, so the removals that removeAllViews triggers skip the
     * per-view map update after the map has been cleared.
     */
    protected var isDestroying: Boolean = false
    /**
     * The view that last reported a successful load. A later success closes it, and only this
     * view's clicks are forwarded.
     */
    protected var lastLoadedView: View? = null
    /**
     * Insertion order decides precedence: the first adapter that handles a view wins, so AdMob is
     * checked before DFP when both are enabled.
     */
    protected val availableAdapters = linkedSetOf<EasyBannerAdapter<*, *>>()
    /**
     * Children that no adapter handles have no entry here, and the waterfall skips them.
     */
    protected val adapters = ArrayMap<View, EasyBannerAdapter<*, *>>()

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.EasyMediationBannerContainer, 0, 0)
        // Both flags default to true when the attribute is absent, so a plain container handles
        // both AdMob and DFP.
        val handlesAdMob = typedArray.getBoolean(R.styleable.EasyMediationBannerContainer_handlesAdMob, true)
        val handlesDfp = typedArray.getBoolean(R.styleable.EasyMediationBannerContainer_handlesDfp, true)

        typedArray.recycle()

        if (handlesAdMob) availableAdapters += EasyAdMobBannerAdapter.INSTANCE
        if (handlesDfp) availableAdapters += EasyDfpBannerAdapter
    }

    override fun onViewAdded(child: View?) {
        super.onViewAdded(child)
        // Only the first matching adapter is kept. A child that no adapter claims stays unmapped.
        if (child != null) availableAdapters.firstOrNull { it.handlesBanner(child) }?.let { adapters.put(child, it) }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onViewRemoved(child: View?) {
        super.onViewRemoved(child)
        if (!isDestroying) adapters.remove(child)
    }

    /**
     * Rebuilds the map for the current children, because matches made against the old adapter set
     * may no longer hold. The order of the given collection sets precedence.
     */
    fun setAvailableAdapters(adapters: Collection<EasyBannerAdapter<*, *>>) {
        availableAdapters.clear()
        availableAdapters += adapters

        this.adapters.clear()
        children.forEach { child ->
            adapters.firstOrNull { it.handlesBanner(child) }?.let {
                this.adapters[child] = it
            }
        }
    }

    /**
     * Returns null for a negative index, for an index at or past childCount, and for a child that
     * has no adapter.
     */
    fun getBannerAdapter(index: Int): EasyBannerAdapter<*, *>? = if (index >= 0 && index < childCount) adapters[getChildAt(index)] else null

    @Suppress("UNCHECKED_CAST")
    override fun loadBanners(listener: EasyBannerListener?, vararg bannerArgs: EasyBannerArgs) {
        val map = when {
            // A single EasyMediationArgs is expanded into its own banner args. Each argument set
            // goes to the first view whose adapter accepts it. Sets that no adapter accepts are
            // dropped, and if two sets land on the same view, toMap keeps the later one.
            bannerArgs.size == 1 && bannerArgs[0] is EasyMediationArgs -> (bannerArgs[0] as EasyMediationArgs).bannerArgs().asSequence()
            else -> bannerArgs.asSequence()
        }
                .filterNotNull()
                .mapNotNull { args ->
                    adapters.entries.firstOrNull { it.value.handlesArgs(args) }?.let {
                        it.key to args
                    }
                }
                .toMap()

        loadBanners(0, listener, map)
    }

    // Tries the child banners one after another, starting at index, until one of them loads
    protected open fun loadBanners(index: Int, listener: EasyBannerListener?, map: Map<View, EasyBannerArgs>?) {
        // Running past the last child, or having no map, is reported as nothing to load, with a
        // null view.
        if (index >= childCount || map == null) listener?.onNoBannerToLoad(null)
        else {
            val bannerView = getChildAt(index)
            val args = map[bannerView]
            val adapter = adapters[bannerView] as? EasyBannerAdapter<View, EasyBannerArgs>
            // Example: with a DFP argument set only, an AdMob child at index 1 has no args, so it
            // is closed and index 2 is tried.
            if (adapter == null || args == null) {
                adapter?.closeBanner(bannerView)
                loadBanners(index + 1, listener, map)
            } else {
                adapter.loadBanner(bannerView, args, object : EasyBannerListener {
                    override fun onNoBannerToLoad(bannerView: View?) {
                        // A failure from the current winner is passed up unchanged. Any other
                        // failing view is closed, and the waterfall moves to the next child.
                        if (bannerView == lastLoadedView) {
                            listener?.onNoBannerToLoad(bannerView)
                        } else {
                            bannerView?.let { adapter.closeBanner(it) }
                            loadBanners(index + 1, listener, map)
                        }
                    }

                    override fun onBannerError(bannerView: View, error: Throwable?) {
                        listener?.onBannerError(bannerView, error)
                    }

                    override fun onBannerLoaded(bannerView: View) {
                        // Closes the previous winner if it is a different view, so the banner
                        // shown before is torn down when another loads.
                        lastLoadedView?.let { if (it != bannerView) (adapters[it] as? EasyBannerAdapter<View, EasyBannerArgs>)?.closeBanner(it) }
                        lastLoadedView = bannerView
                        listener?.onBannerLoaded(bannerView)
                    }

                    override fun onBannerClicked(bannerView: View) {
                        if (lastLoadedView == bannerView) listener?.onBannerClicked(bannerView)
                    }

                    override fun onBannerEvent(bannerView: View, name: String, info: String) {
                        listener?.onBannerEvent(bannerView, name, info)
                    }
                })
            }
        }

    }

    /**
     * Closes every mapped banner but keeps the map, so the banners can be loaded again later.
     */
    override fun close() {
        adapters.forEach { (bannerView, adapter) ->
            (adapter as EasyBannerAdapter<View, EasyBannerArgs>).closeBanner(bannerView)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        adapters.forEach { (bannerView, adapter) ->
            (adapter as EasyBannerAdapter<View, EasyBannerArgs>).onConfigurationChanged(bannerView, newConfig)
        }
    }

    override fun onDestroy() {
        // The map is destroyed and cleared before removeAllViews runs. The flag is reset
        // afterwards so that later removals update the map again.
        isDestroying = true
        lastLoadedView = null
        adapters.forEach { (bannerView, adapter) ->
            (adapter as EasyBannerAdapter<View, EasyBannerArgs>).onDestroy(bannerView)
        }
        adapters.clear()
        removeAllViews()
        isDestroying = false
    }

    companion object {
        private const val TAG = "MediationBanner"
        @JvmStatic
        fun create(inflater: LayoutInflater): EasyMediationBannerContainer {
            // Inflates the container without a parent, then adds the banner views.
            val container = EasyBannerContainerBinding.inflate(inflater).easyBannerContainer
            setup(container)

            return container
        }
        @JvmStatic
        fun RecyclerView.createBannerContainer(inflater: LayoutInflater): EasyMediationBannerContainer {
            // Uses the RecyclerView as parent for layout parameters but does not attach to it.
            val container = EasyBannerContainerBinding.inflate(inflater, this, false).easyBannerContainer
            setup(container)

            return container
        }
        private fun setup(container: EasyMediationBannerContainer) {
            // The AdMob view goes in at index 1 and the DFP view at index 2, so AdMob is tried
            // first, and both start hidden. These indices require the inflated layout to already
            // hold at least one child.
            container.addView(
                    AdView(container.context.applicationContext).apply {
                        id = R.id.easy_admob_banner
                        visibility = View.GONE
                        layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
                        adSize = AdSize.SMART_BANNER
                    }
                    , 1
            )
            container.addView(
                    AdManagerAdView(container.context).apply {
                        id = R.id.easy_dfp_banner
                        visibility = View.GONE
                        layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
                    },
                    2
            )
        }
    }
}

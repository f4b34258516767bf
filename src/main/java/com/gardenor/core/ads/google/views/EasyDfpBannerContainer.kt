/*
 * Hosts a single AdManagerAdView and loads DFP banners into it through EasyDfpBannerAdapter,
 * picking the DFP arguments out of whatever banner arguments the caller passes. Callbacks from the
 * adapter are relayed to the caller's listener. A no-fill closes the banner only if nothing has
 * loaded yet. didLoad carries that state across loads and is cleared only by onDestroy, which also
 * detaches the banner view.
 */
package com.gardenor.core.ads.google.views

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.gardenor.core.ads.google.R
import com.gardenor.core.ads.google.dfp.adapters.EasyDfpBannerAdapter
import com.gardenor.core.ads.google.dfp.models.EasyDfpBannerArgs
import com.gardenor.core.ads.interfaces.EasyBannerArgs
import com.gardenor.core.ads.interfaces.EasyBannerListener
import com.gardenor.core.ads.views.EasyBannerContainer

class EasyDfpBannerContainer @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
) : EasyBannerContainer(context, attrs, defStyleAttr) {

    /**
     * Set on the first successful load. While it is true, a later no-fill leaves the showing
     * banner in place.
     */
    private var didLoad = false

    /**
     * Created once with the container, starts GONE, and is the only child this class adds.
     */
    private val bannerView = AdManagerAdView(context).also {
        it.id = R.id.easy_dfp_banner
        it.visibility = View.GONE

        addView(it)
    }

    override fun loadBanners(bannerListener: EasyBannerListener?, vararg bannerArgs: EasyBannerArgs) {
        val bannerView = bannerView

        // Only the first EasyDfpBannerArgs counts, and other argument types are ignored. With
        // none, the banner is closed and the caller is told there is nothing to load.
        val dfpArgs = bannerArgs.firstOrNull { it is EasyDfpBannerArgs } as? EasyDfpBannerArgs
        if (dfpArgs == null) {
            EasyDfpBannerAdapter.closeBanner(bannerView)
            bannerListener?.onNoBannerToLoad(bannerView)
            return
        }

        EasyDfpBannerAdapter.loadBanner(
                bannerView = bannerView,
                adArgs = dfpArgs,
                listener = object : EasyBannerListener {
                    override fun onBannerLoaded(view: View) {
                        didLoad = true
                        bannerListener?.onBannerLoaded(view)
                    }

                    override fun onNoBannerToLoad(view: View?) {
                        // The type check also skips closing when the adapter reports a null view.
                        if (!didLoad && view is AdManagerAdView) {
                            EasyDfpBannerAdapter.closeBanner(view)
                        }
                        bannerListener?.onNoBannerToLoad(view)
                    }

                    override fun onBannerError(view: View, exception: Throwable?) {
                        bannerListener?.onBannerError(view, exception)
                    }

                    override fun onBannerClicked(view: View) {
                        bannerListener?.onBannerClicked(view)
                    }

                    override fun onBannerEvent(view: View, name: String, value: String) {
                        bannerListener?.onBannerEvent(view, name, value)
                    }
                }
        )
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        EasyDfpBannerAdapter.onConfigurationChanged(bannerView, newConfig)
    }

    override fun close() {
        EasyDfpBannerAdapter.closeBanner(bannerView)
    }

    override fun onDestroy() {
        didLoad = false
        EasyDfpBannerAdapter.onDestroy(bannerView)
        removeAllViews()
    }

    companion object {
        @JvmStatic
        fun RecyclerView.createBannerContainer(inflater: LayoutInflater) =
                (inflater.inflate(R.layout.easy_dfp_banner_container, this, false)) as EasyDfpBannerContainer
    }
}

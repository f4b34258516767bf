/*
 * Compose-side state that holds one vertical AdMob AdView, created hidden with a smart banner
 * size. loadBanners turns the adapter's listener callbacks into a Flow of BannerEvent. didLoad
 * records whether any banner has loaded, so that a later no-fill does not close a DFP view that
 * once showed an ad. close and destroy(bannerView) hand the view back to the adapter, and
 * destroy() resets didLoad so the next load starts fresh.
 */
package com.gardenor.core.ads.google.admob.compose

import android.content.Context
import android.view.View
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.gardenor.core.ads.compose.EasyBannerContainerState
import com.gardenor.core.ads.google.R
import com.gardenor.core.ads.google.admob.adapters.EasyAdMobBannerAdapter
import com.gardenor.core.ads.google.admob.models.EasyAdMobArgs
import com.gardenor.core.ads.google.dfp.adapters.EasyDfpBannerAdapter
import com.gardenor.core.ads.interfaces.EasyBannerArgs
import com.gardenor.core.ads.interfaces.EasyBannerListener
import com.gardenor.core.ads.util.BannerEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flowOf

class EasyAdmobBannerContainerState(
    context: Context,
    scope: CoroutineScope,
    releaseOnDispose: Boolean
) : EasyBannerContainerState<AdView>(
    scope = scope,
    view = createBannerView(context),
    isVertical = true
) {
    /**
     * Set on the first successful load and cleared only by destroy(); it guards the close in
     * onNoBannerToLoad.
     */
    private var didLoad: Boolean = false

    override fun loadBanners(bannerView: AdView, vararg bannerArgs: EasyBannerArgs): Flow<BannerEvent> {
        // Only the first EasyAdMobArgs among the arguments is used, and other arg types are
        // skipped. With none, the banner is closed and a single NoBanner is emitted.
        val args = bannerArgs.firstOrNull { it is EasyAdMobArgs } as? EasyAdMobArgs
        if (args == null) {
            EasyAdMobBannerAdapter.INSTANCE.closeBanner(bannerView)
            return flowOf(BannerEvent.NoBanner)
        }
        // Each callback is forwarded with trySend, which drops the event instead of suspending if
        // the channel cannot take it.
        return callbackFlow {
            EasyAdMobBannerAdapter.INSTANCE.loadBanner(bannerView, args, object : EasyBannerListener {
                override fun onNoBannerToLoad(banner: View?) {
                    // A no-fill closes the view through the DFP adapter only if it is an
                    // AdManagerAdView and nothing has loaded yet.
                    if (!didLoad && banner is AdManagerAdView) {
                        EasyDfpBannerAdapter.closeBanner(banner)
                    }
                    trySend(BannerEvent.NoBanner)
                }

                override fun onBannerLoaded(bannerView: View) {
                    didLoad = true
                    trySend(BannerEvent.Load(bannerView))
                }

                override fun onBannerError(bannerView: View, error: Throwable?) {
                    trySend(BannerEvent.Error(bannerView, error))
                }

                override fun onBannerClicked(bannerView: View) {
                    trySend(BannerEvent.Click(bannerView))
                }

                override fun onBannerEvent(bannerView: View, name: String, info: String) {
                    trySend(BannerEvent.Event(bannerView, name, info))
                }
            })
            // Keeps the flow open for more callbacks until the collector cancels; no cleanup runs
            // when it closes.
            awaitClose()
        }
    }

    override fun close() {
        super.close()
        // The adapter closes the view only after the base close has run.
        EasyAdMobBannerAdapter.INSTANCE.closeBanner(bannerView)
    }

    override fun destroy(bannerView: AdView) {
        EasyAdMobBannerAdapter.INSTANCE.onDestroy(bannerView)
    }

    override fun destroy() {
        didLoad = false
        super.destroy()
    }
}

private fun createBannerView(context: Context) = AdView(context).apply {
    id = R.id.easy_admob_banner
    adSize = AdSize.SMART_BANNER
    visibility = View.GONE
}

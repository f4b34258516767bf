/*
 * Connects a Google Ad Manager banner view to a Compose banner container: the base state gets a
 * hidden AdManagerAdView, and loadBanners turns the adapter's listener callbacks into a Flow of
 * BannerEvent. Without dfp arguments the view is closed and one NoBanner is emitted. The didLoad
 * flag is shared across loads and reset only by destroy(), so after any success later no-banner
 * callbacks leave the view open.
 */
package com.gardenor.core.ads.google.dfp.compose

import android.content.Context
import android.view.View
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.gardenor.core.ads.compose.EasyBannerContainerState
import com.gardenor.core.ads.google.R
import com.gardenor.core.ads.google.dfp.adapters.EasyDfpBannerAdapter
import com.gardenor.core.ads.google.dfp.models.EasyDfpBannerArgs
import com.gardenor.core.ads.interfaces.EasyBannerArgs
import com.gardenor.core.ads.interfaces.EasyBannerListener
import com.gardenor.core.ads.util.BannerEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flowOf

class EasyDfpBannerContainerState(context: Context, scope: CoroutineScope, reloadIfUrlsChanged: Boolean) :
    EasyBannerContainerState<AdManagerAdView>(
        scope = scope, view = AdManagerAdView(context).apply {
            id = R.id.easy_dfp_banner
            visibility = View.GONE
        }, isVertical = true
    ) {

    private var didLoad = false

    override fun loadBanners(
        bannerView: AdManagerAdView,
        vararg bannerArgs: EasyBannerArgs
    ): Flow<BannerEvent> {
        // Only the first dfp argument is used, so for arguments (other, dfpA, dfpB) the banner
        // loads dfpA and ignores the rest.
        val bannerDfpArgs = bannerArgs.filterIsInstance<EasyDfpBannerArgs>().firstOrNull()

        return if (bannerDfpArgs == null) {
            EasyDfpBannerAdapter.closeBanner(bannerView)
            flowOf(BannerEvent.NoBanner)
        } else callbackFlow {
            EasyDfpBannerAdapter.loadBanner(
                bannerView,
                bannerDfpArgs,
                object : EasyBannerListener {
                    override fun onBannerLoaded(bannerView: View) {
                        didLoad = true
                        trySend(BannerEvent.Load(bannerView))
                    }

                    override fun onNoBannerToLoad(bannerView: View?) {
                        // The view arrives nullable and typed as View, so the type check is needed
                        // before closing it.
                        if (!didLoad && bannerView is AdManagerAdView) {
                            EasyDfpBannerAdapter.closeBanner(bannerView)
                        }
                        trySend(BannerEvent.NoBanner)
                    }

                    override fun onBannerError(bannerView: View, exception: Throwable?) {
                        trySend(BannerEvent.Error(bannerView, exception))
                    }

                    override fun onBannerClicked(bannerView: View) {
                        trySend(BannerEvent.Click(bannerView))
                    }

                    override fun onBannerEvent(bannerView: View, name: String, data: String) {
                        trySend(BannerEvent.Event(bannerView, name, data))
                    }
                })
            // Suspends so later clicks and events still reach the collector; the flow ends only
            // when the collector cancels, with no cleanup block.
            awaitClose()
        }
    }

    override fun close() {
        super.close()
        EasyDfpBannerAdapter.closeBanner(bannerView)
    }

    override fun destroy(bannerView: AdManagerAdView) {
        EasyDfpBannerAdapter.onDestroy(bannerView)
    }

    // This no-argument overload runs when the remembered state leaves composition, through the
    // DisposableEffect in EasyBannerContainer.
    override fun destroy() {
        didLoad = false
        super.destroy()
    }
}

/*
 * Wraps the callback-based banner and native ad loaders as Flows. Each function opens a
 * callbackFlow and starts its loader with a listener that maps every callback to one event object
 * and pushes it with trySend. It then suspends in awaitClose, so the flow stays open and keeps
 * relaying events until the collector cancels.
 */
package com.gardenor.core.ads.util

import android.view.View
import com.gardenor.core.ads.easy.nativead.EasyNativeAdAdapter
import com.gardenor.core.ads.easy.nativead.EasyNativeAdClickListener
import com.gardenor.core.ads.easy.nativead.EasyNativeAdListener
import com.gardenor.core.ads.interfaces.EasyBannerArgs
import com.gardenor.core.ads.interfaces.EasyBannerListener
import com.gardenor.core.ads.views.EasyBannerContainer
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * The loader is started anew on each collection of the returned flow, and args are forwarded
 * unchanged after the listener.
 */
fun EasyBannerContainer.loadBanners(vararg args: EasyBannerArgs): Flow<BannerEvent> = callbackFlow {
    // The labelled receiver targets the container, because inside callbackFlow a bare this refers
    // to the ProducerScope.
    this@loadBanners.loadBanners(object : EasyBannerListener {
        override fun onBannerLoaded(bannerView: View) {
            // trySend never suspends the callback; if the channel cannot accept the event, that
            // event is dropped.
            trySend(BannerEvent.Load(bannerView))
        }

        // The passed view is ignored because NoBanner holds no view.
        override fun onNoBannerToLoad(view: View?) {
            trySend(BannerEvent.NoBanner)
        }

        override fun onBannerError(bannerView: View, e: Throwable?) {
            trySend(BannerEvent.Error(bannerView, e))
        }

        override fun onBannerClicked(bannerView: View) {
            trySend(BannerEvent.Click(bannerView))
        }

        override fun onBannerEvent(bannerView: View, name: String, info: String) {
            trySend(BannerEvent.Event(bannerView, name, info))
        }
    }, *args)
    // Keeps the producer alive until cancellation; callbackFlow throws if its block returns
    // without awaitClose.
    awaitClose()
}


fun <T : Any, U : Any> EasyNativeAdAdapter<T, U>.loadNativeAd(args: U, observeClick: Boolean = false): Flow<NativeEvent<T>> = callbackFlow {
    this@loadNativeAd.loadNativeAd(
            args,
                    listener = object : EasyNativeAdListener<T> {
                        override fun onNativeAdLoaded(nativeAd: T?) {
                            trySend(NativeEvent.Load(nativeAd as T))
                        }

                        override fun onBannerAdLoaded(bannerAd: View) {
                            trySend(NativeEvent.BannerLoad(bannerAd))
                        }

                        override fun onNativeAdFailed(adType: String, e: java.lang.Exception?) {
                            trySend(NativeEvent.Error(adType, e))
                        }

                        override fun onNoNativeToLoad() {
                            trySend(NativeEvent.NoNative)
                        }

                        override fun onAppEventReceived(name: String, info: String) {
                            trySend(NativeEvent.Event(name, info))
                        }
                    },
            clickListener = if (observeClick) {
                object : EasyNativeAdClickListener {
                    override fun onClicked() {
                        trySend(NativeEvent.Click)
                    }

                    override fun onClosed() {
                        trySend(NativeEvent.Closed)
                    }
                }
            } else {
                null
            }
    )

    awaitClose()
}

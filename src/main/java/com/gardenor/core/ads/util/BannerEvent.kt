/*
 * Defines the closed set of banner outcomes emitted by the loadBanners flow; every case except
 * NoBanner carries the banner View it concerns.
 */
package com.gardenor.core.ads.util

import android.view.View

sealed class BannerEvent {
    data class Load(val bannerView: View) : BannerEvent()
    object NoBanner: BannerEvent()
    data class Error(val bannerView: View, val error: Throwable?) : BannerEvent()
    data class Click(val bannerView: View) : BannerEvent()
    data class Event(val bannerView: View, val name: String, val info: String) : BannerEvent()
}

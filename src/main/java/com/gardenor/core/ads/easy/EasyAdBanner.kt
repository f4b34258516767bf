/*
 * A FrameLayout that picks its banner implementation from EasyAdManager.APP_AD_SERVER when it is
 * built. It forwards configure, load, destroy and close calls to that implementation. Setting
 * config pushes it to the wrapper at once, and load can take a new config before loading.
 */
package com.gardenor.core.ads.easy

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.gardenor.core.ads.easy.EasyAdManager.APP_AD_SERVER
import com.gardenor.core.ads.google.admob.models.EasyAdMobArgs
import com.gardenor.core.ads.google.dfp.models.EasyDfpBannerArgs
import com.gardenor.core.ads.interfaces.EasyBannerListener

open class EasyAdBanner : FrameLayout {

    private val bannerWrapper: EasyDfpBannerWrapper

    constructor(context: Context) : super(context) {
        // The when has to cover every AdServer value so that bannerWrapper is assigned. A new
        // server needs a branch here and in the other constructor.
        when (APP_AD_SERVER) {
            AdServer.DFP -> {
                bannerWrapper = EasyDfpBannerWrapper(getContext())
                addView(bannerWrapper.adView)
            }
        }
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        when (APP_AD_SERVER) {
            AdServer.DFP -> {
                bannerWrapper = EasyDfpBannerWrapper(getContext())
                addView(bannerWrapper.adView)
            }
        }
    }

    /**
     * Setting null stores null but leaves the wrapper's earlier args and listener in place.
     */
    var config: Config? = null
        set(value) {
            field = value
            value?.let { bannerWrapper.configure(it) }
        }

    fun load(config: Config? = null) {
        // A null argument keeps the current config instead of clearing it, so the wrapper loads
        // with the args it already holds.
        config?.let { this.config = it }
        bannerWrapper.load()
    }

    open fun onDestroy() {
        bannerWrapper.onDestroy()
    }

    open fun close() {
        bannerWrapper.close()
    }

    class Config(
        val dfp: EasyDfpBannerArgs? = null,
        val admob: EasyAdMobArgs? = null,
        val listener: EasyBannerListener? = null
    )
}

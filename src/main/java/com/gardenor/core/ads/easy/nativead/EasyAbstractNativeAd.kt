/*
 * Shows a single native ad inside a FrameLayout, with subclasses supplying the adapter, the config
 * lookup and the format-specific wrapper. configure() must run before load(), which otherwise logs
 * and returns. load() passes the config's args to the adapter and forwards each callback to the
 * config's listener. A non-null ad that arrives before destroy() is wrapped for the current format
 * and bound into the container, replacing whatever it held. hit() and destroy() act on the most
 * recently bound wrapper.
 */
package com.gardenor.core.ads.easy.nativead

import android.content.Context
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.gardenor.core.ads.easy.EasyAdManager
import com.gardenor.core.ads.easy.R
import com.gardenor.core.crash.EasyCrash

abstract class EasyAbstractNativeAd<Args : Any, AdType, Adapter : EasyNativeAdAdapter<AdType, Args>, Config : EasyAbstractNativeAdConfig<out Args, AdType>>(
    protected val context: Context,
    protected val container: FrameLayout
) {

    protected var format: EasyNativeAdFormat? = null
    protected var adViewProviderFactory = EasyNativeAdViewProviderFactory()
    private var wrapper: EasyNativeAdWrapper<AdType, *>? = null
    protected var isDestroyed = false
    protected var config: Config? = null
    /**
     * Built on first bind, so autoMargin is read from whichever factory is set at that moment; the
     * left and right margins reuse the bottom padding size.
     */
    private val layoutParams by lazy {
        FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            if (adViewProviderFactory.autoMargin) {
                topMargin = context.resources.getDimensionPixelSize(R.dimen.easy_native_ad_margin_top)
                bottomMargin = context.resources.getDimensionPixelSize(R.dimen.easy_native_ad_padding)
                leftMargin = bottomMargin
                rightMargin = bottomMargin
            }
        }
    }

    abstract fun setTarget(target: String?)

    fun configure(configs: EasyNativeAd.Configs) {
        this.config = getConfig(configs)
        this.format = configs.format
        this.adViewProviderFactory = configs.adViewProviderFactory
    }

    fun load() {
        val localConfig = config
        if (localConfig == null) {
            Log.d(EasyAdManager.LOG_TAG, "No configuration set for current ad.")
            return
        }

        // The listener is the one captured from the config at call time, so a later configure()
        // does not redirect the callbacks of this load.
        adapter.loadNativeAd(localConfig.args, object : EasyNativeAdListener<AdType> {
            override fun onNativeAdLoaded(ad: AdType?) {
                // The caller hears about every load, even a null ad or one arriving after
                // destroy().
                localConfig.listener?.onNativeAdLoaded(ad)

                if (ad != null && !isDestroyed) {
                    setAd(ad)
                }
            }

            override fun onNativeAdFailed(adUnitId: String?, error: Exception?) {
                localConfig.listener?.onNativeAdFailed(adUnitId, error)
            }

            override fun onNoNativeToLoad() {
                localConfig.listener?.onNoNativeToLoad()
            }

            override fun onBannerAdLoaded(bannerAd: View) {
                localConfig.listener?.onBannerAdLoaded(bannerAd)
            }

            override fun onAppEventReceived(name: String, info: String) {
                localConfig.listener?.onAppEventReceived(name, info)
            }
        })
    }

    fun setAd(ad: AdType) {
        // Without a configured format the ad is dropped; a null wrapper from wrapAd still clears
        // the container.
        format?.let {
            setupAd(wrapAd(ad, it))
        }
    }

    protected fun setupAd(wrapper: EasyNativeAdWrapper<AdType, *>?) {
        this.wrapper = wrapper
        // Clearing first keeps at most one ad view in the container; if binding throws, the error
        // is logged and the container stays empty.
        container.removeAllViews()

        this.wrapper?.let {
            try {
                container.addView(it.bindAdView(), layoutParams)
            } catch (t: Throwable) {
                EasyCrash.logException(TAG, "Could not bind the native ad.", t)
            }
        }
    }

    fun hit() {
        wrapper?.hit()
    }

    fun destroy() {
        wrapper?.destroy()
        isDestroyed = true
    }

    protected abstract val adapter: Adapter
    protected abstract fun getConfig(configs: EasyNativeAd.Configs): Config?
    protected abstract fun wrapAd(ad: AdType, format: EasyNativeAdFormat): EasyNativeAdWrapper<AdType, *>?

    companion object {
        private const val TAG = "EasyNativeAd"
    }
}

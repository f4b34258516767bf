/*
 * Base class for banner wrappers. configure turns an EasyAdBanner.Config into server-specific args
 * and keeps its listener, and load hands those args to the subclass.
 */
package com.gardenor.core.ads.easy

import android.content.Context
import android.view.View
import com.gardenor.core.ads.interfaces.EasyBannerListener

abstract class EasyAdBannerWrapper<Args, AdView : View>(private val context: Context) {

    abstract val adView: AdView
    var args: Args? = null
    protected var listener: EasyBannerListener? =null

    abstract fun getArgs(config: EasyAdBanner.Config): Args?

    fun configure(config: EasyAdBanner.Config) {
        args = getArgs(config)
        listener = config.listener
    }

    /**
     * Args are null before configure runs or when getArgs returns null. In that case the elvis
     * branch only evaluates LOG_TAG.
     */
    fun load() {
        // Without arguments there is nothing to load
        args?.let { load(it) } ?: EasyAdManager.LOG_TAG
    }

    protected abstract fun load(args: Args)

    /**
     * These do nothing by default, and subclasses override them to release or close their ad view.
     */
    open fun onDestroy() {}

    open fun close() {}
}

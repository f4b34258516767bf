package com.gardenor.core.ads.interfaces

import android.content.res.Configuration
import android.view.View

/**
 * Loads banners of one network into banner views of type [V], from args of type [A]. The two
 * classes given tell which views and args the adapter handles, so a container can pick the adapter
 * of each of its banner views.
 */
abstract class EasyBannerAdapter<V : View, A : EasyBannerArgs>(
    private val bannerClass: Class<V>,
    private val argsClass: Class<A>,
) : EasyAdAdapter {

    /**
     * A null view is never handled, since isInstance is false for null.
     */
    fun handlesBanner(bannerView: View?): Boolean = bannerClass.isInstance(bannerView)

    /**
     * A null args object is never handled either.
     */
    fun handlesArgs(adArgs: EasyAdArgs?): Boolean = argsClass.isInstance(adArgs)

    /**
     * Loads a banner into the view; the view is shown while loading and hidden again when nothing
     * loads.
     */
    abstract fun loadBanner(bannerView: V, adArgs: A, listener: EasyBannerListener?)

    /**
     * Hides the banner; subclasses also stop its loading and refresh.
     */
    open fun closeBanner(view: V?) {
        view?.visibility = View.GONE
    }

    /**
     * Nothing to do by default; a banner keeps its size on a configuration change.
     */
    open fun onConfigurationChanged(view: V?, newConfig: Configuration?) {
    }

    /**
     * Releases the banner view; it is not loaded again afterwards.
     */
    abstract fun onDestroy(view: V?)
}

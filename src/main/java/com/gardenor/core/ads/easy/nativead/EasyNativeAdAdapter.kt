package com.gardenor.core.ads.easy.nativead

import com.gardenor.core.ads.interfaces.EasyAdAdapter

//This class helps make interchangeable adapters: each one tells which args and ads it handles
abstract class EasyNativeAdAdapter<T, U>(
        protected val argsClass: Class<U>,
        private val nativeClass: Class<T>)
    : EasyAdAdapter {

    /**
     * Only true for instances of argsClass, and null never matches.
     */
    open fun handlesArgs(adArgs: Any?): Boolean = argsClass.isInstance(adArgs)

    open fun handlesAd(ad: Any?): Boolean = nativeClass.isInstance(ad)

    abstract fun loadNativeAd(adArgs: U, listener: EasyNativeAdListener<T>?, clickListener: EasyNativeAdClickListener? = null)

    /**
     * Overload for callers that need no click listener.
     */
    fun loadNativeAd(adArgs: U, listener: EasyNativeAdListener<T>?) = loadNativeAd(adArgs, listener, null)

    open fun destroy(ad: Any?) {
        // Null and ads of other classes are ignored, so destroyAd only receives type T.
        if (nativeClass.isInstance(ad)) destroyAd(nativeClass.cast(ad))
    }

    protected abstract fun destroyAd(ad: T)

    open fun onDestroy() {
        // Override as necessary
    }
}

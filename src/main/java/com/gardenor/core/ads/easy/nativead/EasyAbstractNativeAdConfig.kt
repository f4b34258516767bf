/*
 * Pairs native ad load arguments with an optional callback listener.
 */
package com.gardenor.core.ads.easy.nativead

open class EasyAbstractNativeAdConfig<Args : Any, AdType>(
    val args: Args,
    val listener: EasyNativeAdListener<AdType>? = null
)

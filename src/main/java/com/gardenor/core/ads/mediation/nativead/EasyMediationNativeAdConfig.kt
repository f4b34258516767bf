/*
 * Bundles mediation arguments and an optional native ad listener, which defaults to null, into the
 * base native ad config.
 */
package com.gardenor.core.ads.mediation.nativead

import com.gardenor.core.ads.easy.nativead.EasyAbstractNativeAdConfig
import com.gardenor.core.ads.easy.nativead.EasyNativeAdListener
import com.gardenor.core.ads.mediation.models.EasyMediationArgs

class EasyMediationNativeAdConfig(args: EasyMediationArgs, listener: EasyNativeAdListener<Any>? = null) : EasyAbstractNativeAdConfig<EasyMediationArgs, Any>(args, listener)

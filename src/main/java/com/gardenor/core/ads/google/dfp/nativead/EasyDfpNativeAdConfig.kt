/*
 * Bundles Ad Manager args with an optional native ad listener and passes both unchanged to the
 * shared native ad config.
 */
package com.gardenor.core.ads.google.dfp.nativead

import com.google.android.gms.ads.nativead.NativeAd
import com.gardenor.core.ads.easy.nativead.EasyAbstractNativeAdConfig
import com.gardenor.core.ads.easy.nativead.EasyNativeAdListener
import com.gardenor.core.ads.google.dfp.models.EasyDfpArgs

class EasyDfpNativeAdConfig(
	args: EasyDfpArgs,
	listener: EasyNativeAdListener<NativeAd>? = null
) : EasyAbstractNativeAdConfig<EasyDfpArgs, NativeAd>(
		args,
		listener
)

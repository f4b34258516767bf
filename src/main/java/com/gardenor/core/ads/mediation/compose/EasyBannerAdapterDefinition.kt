package com.gardenor.core.ads.mediation.compose

import android.content.Context
import android.view.View
import com.gardenor.core.ads.interfaces.EasyBannerAdapter

/**
 * Identifies all items needed to work with a new network to [EasyMediationBannerContainerState].
 *
 * The [EasyBannerAdapter] implementation must accept instances of views created by [createBannerView].
 */
interface EasyBannerAdapterDefinition {
    /**
     * Each created adapter only gets the views whose handlesBanner check it passes, so it must
     * recognize views from its own createBannerView.
     */
    fun createAdapter(context: Context): EasyBannerAdapter<*, *>
    fun createBannerView(context: Context): View
}

/*
 * App Startup initializer that starts the Mobile Ads SDK only when the core_ads_google_enable
 * resource is true; it depends on no other initializer.
 */
package com.gardenor.core.ads.google

import android.content.Context
import androidx.startup.Initializer
import com.google.android.gms.ads.MobileAds

internal class MobileAdsInitializer : Initializer<Unit> {
    override fun create(context: Context) {
        if (context.resources.getBoolean(R.bool.core_ads_google_enable)) {
            MobileAds.initialize(context)
        }
    }

    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()
}

/*
 * Runs at app startup through androidx.startup, collects Criteo ad units from resources and passes
 * them to EasyCriteoAdapter.init with the application context. Setup stops early, without error,
 * if the enable flag is false or the publisher id is blank. Otherwise banner, interstitial and
 * native unit ids are read from three string arrays.
 */
package com.gardenor.core.ads.criteo

import android.app.Application
import android.content.Context
import androidx.startup.Initializer
import com.criteo.publisher.model.AdSize
import com.criteo.publisher.model.AdUnit
import com.criteo.publisher.model.BannerAdUnit
import com.criteo.publisher.model.InterstitialAdUnit
import com.criteo.publisher.model.NativeAdUnit
import com.gardenor.core.ads.criteo.adapters.EasyCriteoAdapter
import com.gardenor.core.ads.google.R
import com.gardenor.core.ads.google.dfp.models.EasyDfpArgs

class CriteoInitializer : Initializer<Unit> {
    override fun create(context: Context) {
        initCriteo(context)
    }

    private fun initCriteo(context: Context) {
        if (!context.resources.getBoolean(R.bool.core_ads_criteo_enable)) {
            return
        }

        // A blank or empty publisher id ends setup, so Criteo is never initialized.
        val publisherId = context.getString(R.string.core_ads_criteo_publisher_id).takeIf { it.isNotBlank() }
            ?: return

        val criteoAdUnits = mutableListOf<AdUnit>()

        // Banners
        val bannerSizes = EasyDfpArgs.defaultTabletBannerAdSizes + EasyDfpArgs.defaultSmartphoneBannerAdSizes
        // Each banner id gives one BannerAdUnit per size. For example, 2 tablet sizes plus 3 phone
        // sizes and 2 ids give 10 units. A size listed in both lists is added twice.
        context.resources.getStringArray(R.array.core_ads_criteo_banner_ad_units).forEach { id ->
            val newBannerAdUnits = bannerSizes.map { BannerAdUnit(id, AdSize(it.width, it.height)) }
            criteoAdUnits.addAll(newBannerAdUnits)
        }
        // Interstitials
        context.resources.getStringArray(R.array.core_ads_criteo_interstitial_ad_units).forEach { id ->
            criteoAdUnits.add(InterstitialAdUnit(id))
        }
        // Natives
        context.resources.getStringArray(R.array.core_ads_criteo_native_ad_units).forEach { id ->
            criteoAdUnits.add(NativeAdUnit(id))
        }

        // The application context is cast because the adapter's Criteo builder takes an
        // Application.
        EasyCriteoAdapter.init(context.applicationContext as Application, publisherId, criteoAdUnits)
    }

    /**
     * No other initializer has to run before this one.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()
}

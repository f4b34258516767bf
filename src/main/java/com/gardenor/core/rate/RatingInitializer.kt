/*
 * Androidx startup initializer, depending on no others, that looks up the app's EasyRateHelper
 * through HelperProvider and passes it to the EasyRateManager singleton's init.
 */
package com.gardenor.core.rate

import android.content.Context
import androidx.startup.Initializer
import com.gardenor.core.helper.HelperProvider
import com.gardenor.core.rate.manager.EasyRateHelper
import com.gardenor.core.rate.manager.EasyRateManager

class RatingInitializer : Initializer<Unit> {
    private companion object {
        private const val TAG = "RatingInitializer"
    }

    override fun create(context: Context) {
        // If the lookup throws, init never runs, so the manager's checkInit stays false and
        // launchIfNeeded returns false.
        try {
            val easyRateHelper: EasyRateHelper = HelperProvider.get(context).getHelper(EasyRateHelper::class.java)
            EasyRateManager.get(context).init(easyRateHelper)
        } catch (e: Exception) {
            /* Do not crash or litter logs */
        }
    }

    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()
}

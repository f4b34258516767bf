/*
 * Runs at app startup as an androidx.startup Initializer to configure Prebid Mobile. It returns
 * early unless the core_ads_prebid_enable resource is true and the account id string is not blank.
 * It then converts a stored boolean GDPR flag to a string, sets the account id, the Rubicon host
 * and the timeout from resources, and finally initializes the SDK.
 */
package com.gardenor.core.ads.prebid

import android.content.Context
import androidx.preference.PreferenceManager
import androidx.startup.Initializer
import com.gardenor.core.ads.google.R
import org.prebid.mobile.Host
import org.prebid.mobile.PrebidMobile

@Suppress("unused")
class PrebidInitializer : Initializer<Unit> {

    override fun create(context: Context) {
        if (!context.resources.getBoolean(R.bool.core_ads_prebid_enable)) return

        val accountId = context.getString(R.string.core_ads_prebid_account_id)

        if (accountId.isNotBlank()) {
            // The preference is converted before the SDK is configured and started.
            fixPrebidMigration(context)

            @Suppress("DEPRECATION")
            PrebidMobile.setPrebidServerAccountId(accountId)
            PrebidMobile.setPrebidServerHost(Host.RUBICON)
            // The integer resource is used as the timeout in milliseconds.
            PrebidMobile.setTimeoutMillis(context.resources.getInteger(R.integer.core_ads_prebid_timeout))

            PrebidMobile.initializeSdk(context, null)
        }
    }

    /**
     * Rewrites a GDPR value stored as a boolean into a "1"/"0" string.
     */
    private fun fixPrebidMigration(context: Context) {
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        if (preferences.contains(PREBID_GDPR_KEY)) {
            try {
                // This read works as a type probe: SharedPreferences throws ClassCastException
                // when the stored value is a boolean, so only boolean entries are rewritten, for
                // example true becomes "1".
                preferences.getString(PREBID_GDPR_KEY, null)
            } catch (e: ClassCastException) {
                preferences.edit().putString(PREBID_GDPR_KEY, if (preferences.getBoolean(PREBID_GDPR_KEY, false)) "1" else "0").apply()
            }
        }
    }

    /**
     * No other initializers are declared as prerequisites.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()

    private companion object {
        @Suppress("unused")
        const val PREBID_GDPR_KEY = "Prebid_GDPR"
    }
}

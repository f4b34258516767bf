/*
 * Performs a single Criteo SDK setup and keeps a flag that tells callers whether it succeeded.
 */
package com.gardenor.core.ads.criteo.adapters

import android.app.Application
import com.criteo.publisher.Criteo
import com.criteo.publisher.CriteoInitException
import com.criteo.publisher.model.AdUnit

object EasyCriteoAdapter {

    private const val TAG = "EasyCriteoAdapter"

    /**
     * Set only after builder.init() returns without throwing, and never reset.
     */
    private var isInitiated = false

    @Suppress("OPT_IN_USAGE")
    @JvmStatic
    fun init(
        application: Application,
        criteoPublisherId: String,
        adUnits: List<AdUnit>,
        debugLogsEnabled: Boolean = false
    ) {
        // If init throws a CriteoInitException, the exception is swallowed and isInitiated stays
        // false, so bidWith returns false.
        try {
            val builder = Criteo.Builder(application, criteoPublisherId)
                .adUnits(adUnits)
                .debugLogsEnabled(debugLogsEnabled)

            builder.init()
            isInitiated = true
        } catch (e: CriteoInitException) {
        }
    }

    @JvmStatic
    fun bidWith(): Boolean {
        return isInitiated
    }
}

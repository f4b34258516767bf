/*
 * Holds global analytics settings: the debug flag, and an optional logger used by logForAnalytics.
 */
package com.gardenor.analytics

import com.gardenor.analytics.logging.AnalyticsLogging

object TagConfig {
    @JvmField
    var DEBUG = false

    @JvmStatic
    val isAnalyticsLoggingSet get() = logging != null

    fun setAnalyticsLogging(logging: AnalyticsLogging) {
        this.logging = logging
    }

    /**
     * Null until setAnalyticsLogging is called; until then log calls are dropped.
     */
    internal var logging: AnalyticsLogging? = null
        private set
}

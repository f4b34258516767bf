package com.gardenor.analytics.logging

/**
 * Receives a readable line for each analytics tag sent, once set with
 * [com.gardenor.analytics.TagManager.setAnalyticsLogging].
 */
fun interface AnalyticsLogging {
    /**
     * One readable line per tag; the tag itself is not passed.
     */
    fun log(message: String)
}

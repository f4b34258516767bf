package com.gardenor.analytics.gameanalytics.event

import java.io.IOException

/**
 * One analytics event that can be sent to GameAnalytics and described for logging by its type and
 * identifiers.
 */
interface GameAnalyticsEventTag {

    /**
     * The event identifiers
     */
    val identifiers: Sequence<Any?>

    /**
     * The type of event
     */
    val type: String

    /**
     * Tag the event
     */
    @Throws(IOException::class)
    fun tag()
}

/*
 * Turns a signed amount into a GameAnalytics resource event: the sign picks the flow type and only
 * the magnitude is sent.
 */
package com.gardenor.analytics.gameanalytics.event

import com.gameanalytics.sdk.GAResourceFlowType
import com.gameanalytics.sdk.GameAnalytics
import com.gardenor.analytics.TagConfig
import com.gardenor.analytics.logging.log
import java.io.IOException
import kotlin.math.abs

data class GameAnalyticsResourceEventTag(
    private val itemType: String,
    private val currency: String,
    private val id: String,
    private val amount: Int
) : GameAnalyticsEventTag {

    /**
     * Positive amounts are a Source, zero or negative ones a Sink; for example -5 is sent by tag()
     * as a Sink of 5 through abs.
     */
    private val flowType = if (amount > 0) GAResourceFlowType.Source else GAResourceFlowType.Sink

    override val type = "resource"

    override val identifiers: Sequence<Any?> = sequenceOf(flowType, itemType, id, currency, amount)

    @Throws(IOException::class)
    override fun tag() {
        GameAnalytics.addResourceEvent(flowType, currency, abs(amount), itemType, id)

        if (TagConfig.DEBUG) {
            this.log()
        }
    }
}

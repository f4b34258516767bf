package com.gardenor.analytics.logging

import com.gameanalytics.sdk.state.GAState
import com.gardenor.analytics.gameanalytics.event.GameAnalyticsEventTag
import java.io.IOException

/**
 * Constant containing GameAnalytics hit type for logging
 */
const val GAME_ANALYTICS_HIT_TYPE = "GameAnalytics"

/**
 * Logs this event
 */
@Throws(IOException::class)
fun GameAnalyticsEventTag.log() {
    Logging.log(Hit(GAME_ANALYTICS_HIT_TYPE,
        Message(
            this.type,
            event = this.identifiers.filterNotNull().joinToString(":"),
            // The three custom dimensions currently set in the GameAnalytics state
            dimensions = listOf(
                "01" to GAState.getDimension01(),
                "02" to GAState.getDimension02(),
                "03" to GAState.getDimension03()
            )
        )
    ))
}

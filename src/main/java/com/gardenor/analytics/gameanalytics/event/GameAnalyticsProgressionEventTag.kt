/*
 * Reports a progression event with one to three level names and an optional score to
 * GameAnalytics, then logs it when TagConfig.DEBUG is set.
 */
package com.gardenor.analytics.gameanalytics.event

import com.gameanalytics.sdk.GAProgressionStatus
import com.gameanalytics.sdk.GameAnalytics
import com.gardenor.analytics.TagConfig
import com.gardenor.analytics.logging.log
import java.io.IOException

data class GameAnalyticsProgressionEventTag(
    private val status: GAProgressionStatus,
    private val progression01: String,
    private val progression02: String? = null,
    private val progression03: String? = null,
    private val score: Double? = null
) : GameAnalyticsEventTag {

    override val type = "progression"

    override val identifiers: Sequence<Any?> = sequenceOf(status, progression01, progression02, progression03, score)

    @Throws(IOException::class)
    override fun tag() {
        // Missing second or third levels are passed as empty strings; the score overload is used
        // only when score is non-null, otherwise the elvis branch sends no score.
        score?.let {
            GameAnalytics.addProgressionEvent(status, progression01, progression02 ?: "", progression03 ?: "", it)
        } ?: GameAnalytics.addProgressionEvent(status, progression01, progression02 ?: "", progression03 ?: "")

        if (TagConfig.DEBUG) {
            this.log()
        }
    }
}

/*
 * Maps Google Analytics tags onto Message records and logs each one as a Hit under the GA hit
 * type. Event and screen tags carry their custom dimensions and metrics as attributes, while
 * timing tags log only their type.
 */
package com.gardenor.analytics.logging

import com.gardenor.analytics.ga.GATag
import com.gardenor.analytics.ga.event.GAEventTag
import com.gardenor.analytics.ga.screen.GAScreenTag
import com.gardenor.analytics.ga.timing.GATimingTag

object GALogging {
    const val HIT_TYPE = "GA"
    const val EVENT_TYPE = "event"
    const val SCREEN_TYPE = "screenview"
    const val TIMING_TYPE = "timing"

    private fun getLoggingDimens(tag: GATag) =
            tag.customDimens.toAttributes()

    private fun getLoggingMetrics(tag: GATag) =
            tag.metrics.toAttributes()

    @JvmStatic
    fun log(tag: GATag) {
        val message = if (tag is GAEventTag) {
            // Positional arguments: the second slot stays null, and category, action and label
            // fill the next three.
            Message(
                    EVENT_TYPE,
                    null,
                    tag.category,
                    tag.action,
                    tag.label,
                    dimensions = getLoggingDimens(tag),
                    metrics = getLoggingMetrics(tag)
            )
        } else if (tag is GAScreenTag) {
            Message(
                    SCREEN_TYPE,
                    tag.screenName,
                    dimensions = getLoggingDimens(tag),
                    metrics = getLoggingMetrics(tag)
            )
        } else if (tag is GATimingTag) {
            Message(TIMING_TYPE)
        } else null

        // Any other GATag subclass yields no message, so nothing is logged.
        message?.let {
            Logging.log(Hit(HIT_TYPE, message))
        }
    }
}

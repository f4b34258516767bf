/*
 * Sends a design event whose id is the components joined with colons, adding the numeric value
 * only when one is given, and logs the tag when TagConfig.DEBUG is set. Equality and hash are
 * written by hand because the data class default compares arrays by reference.
 */
package com.gardenor.analytics.gameanalytics.event

import com.gameanalytics.sdk.GameAnalytics
import com.gardenor.analytics.TagConfig
import com.gardenor.analytics.logging.log
import java.io.IOException

data class GameAnalyticsDesignEventTag(
    private val components: Array<String>,
    private val value: Double? = null
) : GameAnalyticsEventTag {

    override val type = "design"

    override val identifiers: Sequence<Any?> = components.asSequence().plus(value)

    @Throws(IOException::class)
    override fun tag() {
        // An empty components array sends nothing, though the debug log below still runs; for
        // example ["level", "boss"] becomes "level:boss".
        components.takeIf { it.isNotEmpty() }?.joinToString(":")?.let {
            with(value) {
                if (this == null) {
                    GameAnalytics.addDesignEvent(it)
                } else {
                    GameAnalytics.addDesignEvent(it, this)
                }
            }
        }

        if (TagConfig.DEBUG) {
            this.log()
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as GameAnalyticsDesignEventTag

        if (!components.contentEquals(other.components)) return false
        if (value != other.value) return false

        return true
    }

    override fun hashCode(): Int {
        var result = components.contentHashCode()
        result = 31 * result + (value?.hashCode() ?: 0)
        return result
    }
}

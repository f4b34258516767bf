/*
 * Builds GameAnalytics event tags. Each event method only constructs a GameAnalyticsEventTag from
 * its arguments and returns it to the caller. setCustomDimension is the one method that calls the
 * GameAnalytics SDK directly.
 */
package com.gardenor.analytics.gameanalytics

import com.gameanalytics.sdk.GAProgressionStatus
import com.gameanalytics.sdk.GameAnalytics
import com.gardenor.analytics.gameanalytics.event.GameAnalyticsBusinessEventTag
import com.gardenor.analytics.gameanalytics.event.GameAnalyticsDesignEventTag
import com.gardenor.analytics.gameanalytics.event.GameAnalyticsEventTag
import com.gardenor.analytics.gameanalytics.event.GameAnalyticsProgressionEventTag
import com.gardenor.analytics.gameanalytics.event.GameAnalyticsResourceEventTag

object GameAnalyticsFeature {

    @JvmOverloads
    fun business(currency: String, amount: Int, itemType: String, itemId: String, cartType: String = ""): GameAnalyticsEventTag {
        // The sixth argument is false here and true in the receipt overload below. That flag,
        // together with receipt and signature, is all that separates the two overloads.
        return GameAnalyticsBusinessEventTag(currency, amount, itemType, itemId, cartType, false)
    }

    @JvmOverloads
    fun business(currency: String, amount: Int, itemType: String, itemId: String, cartType: String = "", receipt: String?, signature: String?): GameAnalyticsEventTag {
        return GameAnalyticsBusinessEventTag(currency, amount, itemType, itemId, cartType, true, receipt, signature)
    }

    @JvmOverloads
    fun design(vararg components: String, duration: Double? = null): GameAnalyticsEventTag {
        // The spread copies the vararg into a new array; calling with no components yields an
        // empty array.
        return GameAnalyticsDesignEventTag(arrayOf(*components), duration)
    }

    @JvmOverloads
    fun progression(status: GAProgressionStatus, progression01: String, progression02: String? = null, progression03: String? = null, score: Double? = null): GameAnalyticsEventTag {
        // Levels and score left out are passed as null.
        return GameAnalyticsProgressionEventTag(status, progression01, progression02, progression03, score)
    }

    fun resource(itemType: String, currency: String, id: String, amount: Int): GameAnalyticsEventTag {
        return GameAnalyticsResourceEventTag(itemType, currency, id, amount)
    }

    fun setCustomDimension(index: Int, value: String?) {
        // Indexes 1 to 3 map onto the SDK's three numbered setters, so index 2 calls
        // setCustomDimension02(value). Any other index, such as 0 or 4, throws
        // IllegalArgumentException. A null value is passed through unchanged.
        when(index) {
            1 -> GameAnalytics.setCustomDimension01(value)
            2 -> GameAnalytics.setCustomDimension02(value)
            3 -> GameAnalytics.setCustomDimension03(value)
            else -> throw IllegalArgumentException("Custom dimension index is $index but should be between 1 and 3")
        }
    }
}

/*
 * Wraps one purchase as a GameAnalytics business event. tag() picks the SDK overload from
 * viaStore, sending receipt, signature and a fixed store name only in that case, then logs the tag
 * when TagConfig.DEBUG is set.
 */
package com.gardenor.analytics.gameanalytics.event

import com.gameanalytics.sdk.GameAnalytics
import com.gardenor.analytics.TagConfig
import com.gardenor.analytics.logging.log
import java.io.IOException

data class GameAnalyticsBusinessEventTag(
    private val currency: String,
    private val amount: Int,
    private val itemType: String,
    private val itemId: String,
    private val cartType: String = "",
    private val viaStore: Boolean = false,
    private val receipt: String? = null,
    private val signature: String? = null
) : GameAnalyticsEventTag {

    override val type = "business"

    /**
     * Lists the values that identify this purchase; viaStore, receipt and signature are left out.
     */
    override val identifiers: Sequence<Any?> = sequenceOf(itemType, itemId, cartType, currency, amount)

    @Throws(IOException::class)
    override fun tag() {
        if (viaStore) {
            GameAnalytics.addBusinessEvent(currency, amount, itemType, itemId, cartType, receipt, "google_play", signature)
        } else {
            GameAnalytics.addBusinessEvent(currency, amount, itemType, itemId, cartType)
        }

        if (TagConfig.DEBUG) {
            this.log()
        }
    }
}

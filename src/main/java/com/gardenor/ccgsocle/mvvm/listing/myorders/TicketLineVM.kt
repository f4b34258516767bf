/*
 * Line item row, view type 2, showing a label, a dollar price and a TalkBack description.
 */
package com.gardenor.ccgsocle.mvvm.listing.myorders

class TicketLineVM(private val description: String, private val price: Float, val hasToFormat: Boolean, private val descriptionTalkBack: String = "") : TicketVM(2) {

    fun getLineLabel(): String {

        return description
    }

    fun getLinePrice(): String {
        // With hasToFormat the price is in cents, so 1250 gives "$12.50"; otherwise 12.5 is
        // already dollars.
        val endPrice = if (hasToFormat) {
            java.lang.String.format("%.2f", price.toDouble() / 100)
        } else {
            java.lang.String.format("%.2f", price)
        }
        return "$$endPrice"
    }

    fun getContentDescription(): String {
        return descriptionTalkBack
    }

}

/*
 * Footer row, view type 1, that turns a price given in cents into dollar text.
 */
package com.gardenor.ccgsocle.mvvm.listing.myorders

class TicketFooterVM(private val price: String, private val typeCard: String, private val cardEnding: String) : TicketVM(1) {

    fun getPaymentDetails(): String {
        // The price string is in cents: "1250" gives 12.5 and then "$12.50"; a non-numeric string
        // throws NumberFormatException.
        val endPrice = String.format("%.2f", price.toDouble() / 100)
        return "$$endPrice"
    }

    fun getPaymentTotal(): String {
        val endPrice = String.format("%.2f", price.toDouble() / 100)
        return "$" + endPrice + " charged to " + typeCard + " ending " + cardEnding
    }

}

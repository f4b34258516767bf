/*
 * Ticket order line with item code, description, quantity, and integer unit and total prices.
 */
package com.bratadex.model.interfaces

interface ITicketLine {
    val itemCode: String
    val itemDescription: String
    val quantity: Int
    val individualPrice: Int
    val totalLinePrice: Int
}

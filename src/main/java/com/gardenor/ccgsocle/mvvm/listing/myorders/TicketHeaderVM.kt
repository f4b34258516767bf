/*
 * Header row, view type 0, that reads one order's movie, showtime, theater and seats for display.
 */
package com.gardenor.ccgsocle.mvvm.listing.myorders

import android.content.Context
import android.view.View
import com.bratadex.model.interfaces.IOrder
import com.gardenor.ccgsocle.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class TicketHeaderVM(private val order: IOrder) : TicketVM(0) {

    fun getMovieTitle(): String = order.orderShowtime.orderMovie.title

    fun getDate(): String {
        val startDate = Date(order.orderShowtime.startDate)
        // Gives the weekday abbreviation, month/day, then 12-hour time with AM/PM in the device
        // locale; startDate is read as epoch milliseconds.
        val formatter = SimpleDateFormat("EEE MM/dd 'at' h':'mm a", Locale.getDefault())
        return formatter.format(startDate)
    }

    fun getTheatre(): String = order.orderShowtime.theater.name

    fun getTheatreVisibility(): Int {
        val theatre: String = getTheatre()

        // GONE, not INVISIBLE, so an empty theater name leaves no gap.
        return if (theatre.isEmpty())
            View.GONE
        else
            View.VISIBLE
    }

    fun getSeats(context: Context): String =
            if (order.seatsCount != 0)
                /**
                 * Seated order: the plural is chosen by seatsCount and filled with the count and
                 * the chair list, then cut before the last hyphen.
                 */
                context.resources
                        .getQuantityString(R.plurals.X_seats_colon_Y,
                                order.seatsCount,
                                order.seatsCount,
                                order.orderShowtime.chairs)
                        .substringBeforeLast("-")
            else {
                // No assigned seats: adds the quantities of lines without "donation" in any case,
                // so 2 adult, 1 child and 1 Donation give 3.
                val count = order.ticketLines.filter { !it.itemDescription.toLowerCase().contains("donation") }.sumBy { it.quantity }
                context.resources
                        .getQuantityString(R.plurals.X_seats,
                                count,
                                count)
            }

    fun getTitle(context: Context): String = context.getString(R.string.order_summary)

}

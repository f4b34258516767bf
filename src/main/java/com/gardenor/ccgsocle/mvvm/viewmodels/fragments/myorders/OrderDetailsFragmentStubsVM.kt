/*
 * Formats one order's showtime, seats, glasses, poster and barcode for display. It also forwards
 * back and flip clicks to the hosting CurrentOrderStubActivity. Each getter reads the mutable
 * order property when called, so assigning a new order changes every later result.
 */
package com.gardenor.ccgsocle.mvvm.viewmodels.fragments.myorders

import android.content.Context
import android.view.View
import com.bratadex.model.interfaces.IOrder
import com.gardenor.ccgsocle.R
import com.gardenor.ccgsocle.activities.mytickets.CurrentOrderStubActivity
import com.gardenor.ccgsocle.mvvm.viewmodels.base.BaseViewModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class OrderDetailsFragmentStubsVM(order: IOrder) : BaseViewModel() {

    var order: IOrder = order

    fun getMovieTitle(context: Context): String {
        return order.orderShowtime.orderMovie.title
    }

    fun getDate(): String {
        // startDate is converted to a Long and read as epoch milliseconds. The pattern gives a
        // short weekday and month/day, for example "Tue 03/05 at 7:30 PM" in an English locale.
        val date = Date((order.orderShowtime.startDate).toLong())
        val sdf = SimpleDateFormat("EEE MM/dd 'at' h':'mm a", Locale.getDefault())
        return sdf.format(date)
    }

    fun getContentDescription(): String {
        val date = Date((order.orderShowtime.startDate).toLong())
        // Formats the same instant with full day and month names, for screen readers.
        val sdf = SimpleDateFormat("EEEE MMMM dd 'at' h':'mm a", Locale.getDefault())
        return sdf.format(date)
    }

    fun getTheatre(): String {
        return order.orderShowtime.theater.name
    }

    fun getTheatreVisibility(): Int {
        return if (order.orderShowtime.theater.name.isEmpty()) View.GONE else View.VISIBLE
    }

    fun getSeats(context: Context): String {
        var seatCount: Int
        // A nonzero seatsCount is used with the seats-and-chairs string. At zero, the count is
        // summed from ticket lines and the shorter seats-only string is returned early.
        if (order.seatsCount != 0)
            seatCount = order.seatsCount
        else {
            // Count every ticket line except donations
            seatCount = 0
            for (line in order.ticketLines) {
                // Lines whose description contains "donation", in any case, are skipped. For
                // example, lines of 2 adult, 1 child and 1 donation give 3 seats.
                if (!line.itemDescription.lowercase(Locale.getDefault()).contains("donation"))
                    seatCount += line.quantity
            }
            return context.resources.getQuantityString(R.plurals.X_seats, seatCount, seatCount)
        }
        // The text is cut before its last hyphen; if there is no hyphen, substringBeforeLast
        // returns the whole string.
        return context.resources.getQuantityString(R.plurals.X_seats_colon_Y, seatCount,
            seatCount, order.orderShowtime.chairs).substringBeforeLast("-")
    }

    fun getGlassCount(context: Context): String {
        return if (order.orderShowtime.glassesCount != 0)
            context.getString(R.string.glasses_colon, order.orderShowtime.glassesCount)
        else ""
    }

    fun getGlassCountVisibility(): Int {
        return if (order.orderShowtime.glassesCount == 0) View.GONE else View.VISIBLE
    }

    fun getHour(): String {
        return order.hourStr
    }

    fun getMoviePoster(): String {
        if (this.order != null && order.orderShowtime != null && order.orderShowtime.orderMovie != null) {
            var movie = order.orderShowtime.orderMovie.poster
            if (movie.startsWith("//")) {
                movie = "http:$movie"
            }
            return movie
        }
        return ""
    }

    fun getBarcodeSource(): String {
        return order.barcodeUrl.uppercase(Locale.getDefault())
    }

    /**
     * Both click handlers do nothing when the context is not a CurrentOrderStubActivity.
     */
    fun onBackPressed(context: Context) {
        (context as? CurrentOrderStubActivity)?.apply {
            onBackPressed()
        }
    }

    fun onViewDetailsClick(context: Context) {
        (context as? CurrentOrderStubActivity)?.apply {
            flipStub()
        }
    }
}

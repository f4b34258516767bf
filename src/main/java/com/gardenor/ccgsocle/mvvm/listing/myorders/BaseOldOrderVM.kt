/*
 * Presents a past order for display: the movie title, the start date string, a spelled-out date
 * for the content description, and the poster URL. Each getter returns null or an empty string
 * when the order has no showtime, and the title and poster getters do the same when the showtime
 * has no movie.
 */
package com.gardenor.ccgsocle.mvvm.listing.myorders

import com.bratadex.model.interfaces.IOrder
import com.gardenor.ccgsocle.mvvm.viewmodels.base.BaseViewModel
import com.gardenor.ccgsocle.mvvm.viewmodels.fragments.myorders.OldTicketsVM

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

open class BaseOldOrderVM(private val globalVM: OldTicketsVM?, private val order: IOrder) : BaseViewModel() {


    fun getTitle(): String? {
        return if (order.orderShowtime != null && order.orderShowtime.orderMovie != null) order.orderShowtime.orderMovie.title else null
    }


    fun getSubtitle(): String {
        return if (order.orderShowtime != null) order.startDateStr else ""
    }

    fun getContentDescription(): String {

        // As in getTitle, the order may have no showtime.
        val showtime = order.orderShowtime ?: return ""
        // Date reads startDate as epoch milliseconds.
        val date = Date(showtime.startDate)
        // Gives the weekday and month name, a two-digit day, then 12-hour time with AM/PM, with
        // names in the device's default locale.
        val format = SimpleDateFormat("EEEE MMMM dd 'at' h':'mm a", Locale.getDefault())
        return format.format(date)
    }

    open fun getPosterUrl(): String? {
        if (order.orderShowtime != null && order.orderShowtime.orderMovie != null) {
            val url = order.orderShowtime.orderMovie.poster
            // Poster URLs starting with "//" get an "http:" prefix, which makes them absolute; all
            // other URLs are returned unchanged.
            return if (url.startsWith("//")) "http:$url" else url
        }
        return null
    }

}

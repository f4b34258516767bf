/*
 * Opens the system calendar's insert-event screen prefilled with a movie showtime. It fills in the
 * title, the start time, an end time derived from the runtime and the theatre address. Nothing is
 * written to the calendar directly, because the user confirms the event in the calendar app.
 */
package com.gardenor.ccgsocle.utils.datetime

import android.content.Context
import android.content.Intent
import android.provider.CalendarContract
import com.bratadex.model.interfaces.IMovie
import com.bratadex.model.interfaces.IShowtime
import com.bratadex.model.interfaces.ITheater
import java.util.Date

object CalendarUtil {
    fun addShowtimeToCalendar(context: Context, movie : IMovie, showtime: IShowtime, theatre: ITheater, addBuffer: Boolean = false, shortLocation: Boolean = false) {
        val startTime = showtime.getShowtimeDateInGMT()
        // The runtime is given in seconds and converted to milliseconds; for example, 7200 s adds
        // 7,200,000 ms, so a 20:00 start ends at 22:00.
        val endTime = Date(startTime.time + movie.getRuntimeInSec()*1000)
        "start time: ${startTime.time}, end time: ${endTime.time}"
        val calendarIntent = Intent(Intent.ACTION_INSERT)
            .setData(CalendarContract.Events.CONTENT_URI)
            .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, startTime.time)
            .putExtra(CalendarContract.Events.TITLE, movie.getTitle())
        // The short form is address, postal code and city; the long form adds the area and moves
        // the postal code to the end.
        if (shortLocation) {
            calendarIntent.putExtra(CalendarContract.Events.EVENT_LOCATION,"${theatre.getAddress()}, ${theatre.getPostalCode()} ${theatre.getCity()}")
        } else {
            calendarIntent.putExtra(CalendarContract.Events.EVENT_LOCATION,"${theatre.getAddress()}, ${theatre.getCity()}, ${theatre.getArea()} ${theatre.getPostalCode()}")
        }
        if(addBuffer) {
            // 30*60000 is 1,800,000 ms, so a movie ending at 22:00 is booked until 22:30.
            calendarIntent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endTime.time + 30*60000) // continue 30 minutes after the end of the movie
        } else {
            calendarIntent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endTime.time)
        }

        // startActivity throws ActivityNotFoundException if no installed app handles the insert
        // intent.
        context.startActivity(calendarIntent)
    }
}

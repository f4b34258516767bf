/*
 * Parcelable holder that exposes its list of available showtime dates.
 */
package com.bratadex.model.interfaces

import android.os.Parcelable

interface IShowtimeAvailableDatesWrapper : Parcelable {
    fun getAvailableDates(): List<IShowtimeAvailableDate>
}

/*
 * Parcelable wrapper for a list of available showtime dates. writeToParcel writes the list with
 * writeTypedList, and the Parcel constructor reads it back with ShowtimeAvailableDate.CREATOR.
 * Each written element must therefore be a ShowtimeAvailableDate for the round trip to rebuild it.
 */
package com.gardenor.local_sdk.model.container

import android.os.Parcel
import android.os.Parcelable
import com.bratadex.model.interfaces.IShowtimeAvailableDate
import com.bratadex.model.interfaces.IShowtimeAvailableDatesWrapper
import com.gardenor.local_sdk.model.`object`.ShowtimeAvailableDate

data class ShowtimeAvailableDatesWrapper(
		val dates: List<IShowtimeAvailableDate>
) : IShowtimeAvailableDatesWrapper
{
	// The !! expects a list to have been written; a parcel that carries a null list makes this
	// throw.
	constructor(parcel: Parcel) : this(
			parcel.createTypedArrayList(ShowtimeAvailableDate.CREATOR)!!
	)

	override fun getAvailableDates(): List<IShowtimeAvailableDate>
	{
		return dates
	}

	override fun writeToParcel(parcel: Parcel, flags: Int)
	{
		parcel.writeTypedList(dates)
	}

	override fun describeContents(): Int
	{
		return 0
	}

	companion object CREATOR : Parcelable.Creator<ShowtimeAvailableDatesWrapper>
	{
		override fun createFromParcel(parcel: Parcel): ShowtimeAvailableDatesWrapper
		{
			return ShowtimeAvailableDatesWrapper(
					parcel
			)
		}

		override fun newArray(size: Int): Array<ShowtimeAvailableDatesWrapper?>
		{
			return arrayOfNulls(size)
		}
	}
}

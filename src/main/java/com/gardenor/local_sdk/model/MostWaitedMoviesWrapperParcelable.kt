/*
 * Parcelable holder for the most-waited movie list, kept in the inherited mostWaitedMovies field
 * and built from either a list or a Parcel through the CREATOR companion.
 */
package com.gardenor.local_sdk.model

import android.os.Parcel
import android.os.Parcelable
import com.bratadex.model.BaseMostWaitedMoviesWrapperParcelable
import com.bratadex.model.interfaces.IMovie
import com.gardenor.local_sdk.model.`object`.Movie

class MostWaitedMoviesWrapperParcelable() : BaseMostWaitedMoviesWrapperParcelable()
{
	/**
	 * Reads each entry as a Movie through Movie.CREATOR; if the parcel holds a null list, the !!
	 * throws instead of leaving the field empty.
	 */
	constructor(parcel: Parcel) : this()
	{
		(parcel.createTypedArrayList(Movie.CREATOR)!!.toList() as List<IMovie>).let { mostWaitedMovies = it }
	}

	constructor(mostWaitedMovies: List<IMovie>) : this()
	{
		this.mostWaitedMovies = mostWaitedMovies
	}

	companion object CREATOR : Parcelable.Creator<MostWaitedMoviesWrapperParcelable>
	{
		override fun createFromParcel(parcel: Parcel): MostWaitedMoviesWrapperParcelable
		{
			return MostWaitedMoviesWrapperParcelable(parcel)
		}

		override fun newArray(size: Int): Array<MostWaitedMoviesWrapperParcelable?>
		{
			return arrayOfNulls(size)
		}
	}
}

/*
 * Parcelable wrapper whose list constructor stores the given IFilterUI list in the inherited
 * availableFilters field exactly as passed, null included; Android rebuilds it through CREATOR.
 */
package com.gardenor.local_sdk.model

import android.os.Parcel
import android.os.Parcelable
import com.bratadex.model.BaseFilteringWrapperParcelable
import com.bratadex.model.IFilterUI

class FilteringWrapperParcelable() : BaseFilteringWrapperParcelable()
{
	constructor(filters: List<IFilterUI>?) : this()
	{
		availableFilters = filters
	}

	constructor(source: Parcel) : this()

	override fun describeContents() = 0

	override fun writeToParcel(dest: Parcel, flags: Int)
	{
	}

	companion object
	{
		// @JvmField exposes CREATOR as the static field that Android's Parcelable lookup requires.
		@JvmField
		val CREATOR: Parcelable.Creator<FilteringWrapperParcelable> = object : Parcelable.Creator<FilteringWrapperParcelable>
		{
			override fun createFromParcel(source: Parcel): FilteringWrapperParcelable = FilteringWrapperParcelable(source)
			override fun newArray(size: Int): Array<FilteringWrapperParcelable?>
			{
				return arrayOfNulls(size)
			}
		}
	}
}

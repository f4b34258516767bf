/*
 * Parcelable group of localities, possibly null, that implementers can test and sort by distance
 * from a given user location.
 */
package com.bratadex.model.interfaces

import android.location.Location
import android.os.Parcelable

interface INetwork : Parcelable {
    fun hasCloseToUserLocations(location: Location): Boolean
    fun sortLocationsByDistanceFromUser(currentLocation: Location): List<@JvmWildcard ILocality>
    val localities: List<@JvmWildcard ILocality>?
}

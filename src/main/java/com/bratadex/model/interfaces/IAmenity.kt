/*
 * Parcelable contract for an amenity, pairing its label, key, name and picture URL with one
 * boolean flag per feature it may stand for.
 */
package com.bratadex.model.interfaces

import android.os.Parcel
import android.os.Parcelable

interface IAmenity : Parcelable {
    val label: String
    val key: String
    val name: String
    val pictoUrl: String
    val is3D: Boolean
    val isDolby: Boolean
    val isAurore: Boolean
    val isHandicapAccess: Boolean
    val isImax: Boolean
    val isScreenx: Boolean
    val isCosy: Boolean
    val isLodge: Boolean
    val isIce: Boolean
    val isCinemax: Boolean

    override fun describeContents(): Int

    override fun writeToParcel(dest: Parcel, flags: Int)
}

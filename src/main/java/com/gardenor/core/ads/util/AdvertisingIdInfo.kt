/*
 * Carries an advertising id and its limit-ad-tracking flag through Android Parcels. writeToParcel
 * writes the id string and then the flag as an int, and CREATOR reads them back in that same
 * order.
 */
package com.gardenor.core.ads.util

import android.os.Parcel
import android.os.Parcelable

data class AdvertisingIdInfo (
    val id : String,
    val isLimitAdTrackingEnabled : Boolean
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        // The Boolean is stored as 1 or 0, and createFromParcel treats any nonzero int as true.
        out.writeInt(if(isLimitAdTrackingEnabled) 1 else 0)
    }

    companion object {
        @JvmField val CREATOR : Parcelable.Creator<AdvertisingIdInfo> = object : Parcelable.Creator<AdvertisingIdInfo> {
            override fun createFromParcel(parcel: Parcel): AdvertisingIdInfo {
                // The reads must follow the write order, string first and then int; the !! throws
                // if the parcel yields a null string.
                return AdvertisingIdInfo(
                    parcel.readString()!!,
                    parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<AdvertisingIdInfo?> {
                return arrayOfNulls(size)
            }

        }
    }
}

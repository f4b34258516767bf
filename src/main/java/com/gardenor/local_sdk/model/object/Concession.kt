/*
 * Supplies a concession with a fixed name and image URL and an empty Parcelable implementation, so
 * every instance parcels to nothing and unparcels as a fresh default object.
 */
package com.gardenor.local_sdk.model.`object`

import android.os.Parcel
import android.os.Parcelable
import com.bratadex.model.interfaces.IConcession

class Concession() : Parcelable, IConcession {
    override val name: String
        get() = "Family Name"

    override val imageUrl: String
        get() = "http://images.all-free-download.com/images/graphiclarge/fizzy_cold_drink_239895.jpg"

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Nothing is written because both properties are constant getters and there is no state to
     * restore.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
    }

    /**
     * Ignores the parcel, matching the empty write.
     */
    constructor(source: Parcel) : this()

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Concession> = object : Parcelable.Creator<Concession> {
            override fun createFromParcel(source: Parcel): Concession {
                return Concession(source)
            }

            override fun newArray(size: Int): Array<Concession?> {
                return arrayOfNulls(size)
            }
        }
    }

}

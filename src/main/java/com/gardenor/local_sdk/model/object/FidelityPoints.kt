/*
 * Holds a points count and the raw API timestamp text, exposing them through IFidelityPoints and
 * passing them across Android Parcels; the text is only turned into epoch milliseconds when
 * timestamp is read.
 */
package com.gardenor.local_sdk.model.`object`

import android.os.Parcel
import android.os.Parcelable
import com.bratadex.model.interfaces.IFidelityPoints
import com.google.gson.annotations.SerializedName
import com.gardenor.local_sdk.utils.ModelDateUtil
import java.text.ParseException

data class FidelityPoints(
    @SerializedName("points")
    override val points: Int = 0,
    @SerializedName("timestamp")
    private val timestampFromApi: String? = ""
) : IFidelityPoints, Parcelable {

    constructor(source: Parcel) : this(source.readInt(), source.readString())

    /**
     * Parses on every read, so text that does not fit the API format raises ParseException.
     */
    @get:Throws(ParseException::class)
    override val timestamp: Long
        get() = ModelDateUtil.INSTANCE.formatReturnedByApiWithTimezone.parse(timestampFromApi).time

    /**
     * Writes points and then the string; the Parcel constructor reads them in this same order, so
     * both must change together.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(points)
        dest.writeString(timestampFromApi)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FidelityPoints> = object : Parcelable.Creator<FidelityPoints> {
            override fun createFromParcel(source: Parcel): FidelityPoints = FidelityPoints(source)

            override fun newArray(size: Int): Array<FidelityPoints?> = arrayOfNulls(size)
        }
    }
}

/*
 * Parcelable point count whose timestamp getter may throw ParseException to callers.
 */
package com.bratadex.model.interfaces

import android.os.Parcelable
import java.text.ParseException

interface IFidelityPoints : Parcelable {
    val points: Int
    @get:Throws(ParseException::class)
    val timestamp: Long
}

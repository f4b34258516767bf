/*
 * Parcelable contract exposing a concession's display name and image URL.
 */
package com.bratadex.model.interfaces

import android.os.Parcelable

interface IConcession : Parcelable {
    val imageUrl: String
    val name: String
}

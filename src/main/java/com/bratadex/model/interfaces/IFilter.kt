/*
 * Parcelable filter identified by its type and id, with full and short display names resolved
 * through a Context.
 */
package com.bratadex.model.interfaces

import android.content.Context
import android.os.Parcelable

import com.bratadex.model.FilterType

interface IFilter : Parcelable {
    val filterType: FilterType
    val id: String
    fun getUiName(context: Context): String
    fun getShortName(context: Context): String
}

/*
 * Parcelable list row holding an optional separator text; the parcel stores only that string, and
 * CREATOR rebuilds the model through the Parcel constructor.
 */
package com.bratadex.model.ui_models

import android.os.Parcel
import android.os.Parcelable

class ListSeparatorUiModel(val text: String?) : Parcelable {
    /**
     * Reads back the single nullable string that writeToParcel writes.
     */
    constructor(source: Parcel) : this(
        source.readString()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(text)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ListSeparatorUiModel> = object : Parcelable.Creator<ListSeparatorUiModel> {
            override fun createFromParcel(source: Parcel): ListSeparatorUiModel = ListSeparatorUiModel(source)
            override fun newArray(size: Int): Array<ListSeparatorUiModel?> = arrayOfNulls(size)
        }
    }
}

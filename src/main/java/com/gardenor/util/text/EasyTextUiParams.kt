/*
 * Mutable set of optional TextView styling values (text, colors, background drawable, font query)
 * that can travel through a Parcel. writeToParcel and createFromParcel must keep the same field
 * order. Each nullable Int is written as a 0/1 presence flag, followed by its value only when
 * present.
 */
package com.gardenor.util.text

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes

data class EasyTextUiParams @JvmOverloads constructor(
    var text: String? = null,
    @ColorInt
	var backgroundColor: Int? = null,
    @ColorInt
	var textColor: Int? = null,
    @DrawableRes
	var background: Int? = null,
    var textFontQuery: String? = null,
) : Parcelable {

    /**
     * Leaves both colors and the background drawable null.
     */
    constructor(text: String?, textFontQuery: String?) : this(text, null, null, null, textFontQuery)

    /**
     * Updates only the text, font query and text color. Both background fields keep their current
     * values.
     */
    fun setText(text: String?, textFontQuery: String?, @ColorInt textColor: Int?) {
        this.text = text
        this.textFontQuery = textFontQuery
        this.textColor = textColor
    }

    companion object CREATOR : Parcelable.Creator<EasyTextUiParams> {
        override fun createFromParcel(parcel: Parcel): EasyTextUiParams {
            // Arguments are evaluated left to right, so each flag is read before its value,
            // matching the writer. For example, a flag of 0 for backgroundColor skips straight to
            // the flag for textColor.
            return EasyTextUiParams(
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<EasyTextUiParams?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Any reordered or added field here needs the same change in createFromParcel, or the later
     * reads go out of step.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(text)
        if (backgroundColor == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(backgroundColor!!)
        }
        if (textColor == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(textColor!!)
        }
        if (background == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(background!!)
        }
        out.writeString(textFontQuery)
    }
}

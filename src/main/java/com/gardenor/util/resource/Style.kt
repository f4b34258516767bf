package com.gardenor.util.resource

import android.annotation.SuppressLint
import android.content.res.TypedArray
import android.widget.TextView
import com.gardenor.util.compat.CompatUtil

/**
 * Sets the TextAppearance argument into the [TextView] based on the given `[index]` into the TypedArray.
 */
@SuppressLint("Recycle")
fun TypedArray.applyTextAppearance(textView: TextView, index: Int) {
    // A default of 0 means "not set", and in that case the TextView keeps its current appearance.
    val textAppearanceResId = getResourceId(index, 0)
    if (textAppearanceResId != 0) {
        CompatUtil.setTextAppearance(textView, textAppearanceResId)
    }
}

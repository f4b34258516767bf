/*
 * Holds a color as hue, saturation, value and alpha, and converts it from and back to Android
 * color ints.
 */
package com.gardenor.util.colors

import androidx.annotation.ColorInt
import android.graphics.Color as AndroidColor

data class HSVColor @JvmOverloads constructor(val hue: Float, val saturation: Float, val value: Float, val alpha: Int = 255) {
    constructor(@ColorInt color: Color) : this(
        FloatArray(3).also { AndroidColor.colorToHSV(color.value, it) },
        alpha(color.value)
    )

    private constructor(hsv: FloatArray, alpha: Int = 255) : this(hsv[0], hsv[1], hsv[2], alpha)

    val array = floatArrayOf(hue, saturation, value)

    /**
     * The alpha comes from the argument, which defaults to 255, not from the stored alpha
     * property.
     */
    @ColorInt
    fun toColor(alpha: Int = 255) = Color(AndroidColor.HSVToColor(alpha, array))
}

/*
 * Wraps a packed ARGB color int, building it from separate channels or by replacing an existing
 * color's alpha.
 */
package com.gardenor.util.colors

import androidx.annotation.ColorInt
import androidx.core.graphics.ColorUtils
import android.graphics.Color as AndroidColor

@JvmInline
value class Color(val value: Int) {
    constructor(alpha: Int, red: Int, green: Int, blue: Int) : this(AndroidColor.argb(alpha, red, green, blue))
    /**
     * Alpha is set to 255, so the color is fully opaque.
     */
    constructor(red: Int, green: Int, blue: Int) : this(AndroidColor.rgb(red, green, blue))
    constructor(@ColorInt color: Int, alpha: Int) : this(ColorUtils.setAlphaComponent(color, alpha))
}

@file:JvmName("ColorUtil")

package com.gardenor.util.colors

import androidx.annotation.ColorInt
import androidx.core.graphics.ColorUtils
import kotlin.math.roundToInt
import android.graphics.Color as AndroidColor

// Color utility helpers.

private const val MIN_CONTRAST_BODY_TEXT = 4.5f
/**
 * Contrast ratios used by findTextColors, body text needing the stricter one.
 */
private const val MIN_CONTRAST_TITLE_TEXT = 3.0f

/**
 * Converts an HTML-like color string (#RRGGBB or #AARRGGBB) to a Int color.
 * It allows parsing of color string with no "#".
 *
 * @param color  The string to convert.
 * @return       The color.
 * @throws IllegalArgumentException if the [color] string is null, empty or cannot be parsed.
 */
fun parseColor(color: String?): Color {
    // Checked first so that color[0] below never indexes an empty string.
    if (color.isNullOrEmpty()) {
        // Just making sure the thrown IllegalArgumentException bears the desired message
        throw IllegalArgumentException("Unknown color")
    }
    return try {
        Color(AndroidColor.parseColor(color))
    } catch (iae: IllegalArgumentException) {
        // Retries once with a leading '#'; a string already starting with '#' rethrows, so this
        // recursion stops after one step.
        if (color[0] != '#') parseColor("#$color")
        else throw iae
    }
}

/**
 * Kept only as an alias so existing callers still compile.
 */
@Deprecated(message = "Use parseColor()", replaceWith = ReplaceWith("parseColor(color)"))
fun toColor(color: String?) = parseColor(color)

@Deprecated(message = "Use android.graphics.Color.alpha()", replaceWith = ReplaceWith("Color.alpha(color)", imports = ["android.graphics.Color"]))
fun alpha(@ColorInt color: Int) = AndroidColor.alpha(color)

@Deprecated(message = "Use android.graphics.Color.red()", replaceWith = ReplaceWith("Color.red(color)", imports = ["android.graphics.Color"]))
fun red(@ColorInt color: Int) = AndroidColor.red(color)

@Deprecated(message = "Use android.graphics.Color.green()", replaceWith = ReplaceWith("Color.green(color)", imports = ["android.graphics.Color"]))
fun green(@ColorInt color: Int) = AndroidColor.green(color)

@Deprecated(message = "Use android.graphics.Color.blue()", replaceWith = ReplaceWith("Color.blue(color)", imports = ["android.graphics.Color"]))
fun blue(@ColorInt color: Int) = AndroidColor.blue(color)

/**
 * Adjusts the alpha of a color.
 *
 * @param color  The color, whose alpha is adjusted.
 * @param factor The factor applied to the current alpha
 * @return The color
 */
fun adjustAlpha(@ColorInt color: Int, factor: Float) = Color(color, (alpha(color) * factor).roundToInt())

/**
 * Returns the [color] with its alpha channel set to [alpha].
 *
 * @param   color   The color whose alpha should be replaced.
 * @param   alpha   The new alpha value, in the range 0 to 255.
 * @return  The color with the new alpha
 */
fun withAlpha(@ColorInt color: Int, alpha: Int) = Color(ColorUtils.setAlphaComponent(color, alpha))

/**
 * Multiplies a [color] with given [factor].
 *
 * @param   color       The color, which should be multiplied
 * @param   factor      The factor for multiplying each RGB component
 * @return  The multiplied color
 */
fun multiplyColor(@ColorInt color: Int, factor: Double) = Color(
    alpha(color),
    (red(color) * factor).toInt().coerceAtMost(255),
    (green(color) * factor).toInt().coerceAtMost(255),
    (blue(color) * factor).toInt().coerceAtMost(255)
)

/**
 * Returns the closest websafe color to the [color] provided.
 *
 * @param color  The color, whose websafe color should be returned.
 * @return The websafe color
 */
fun getClosestWebsafeColor(@ColorInt color: Int): Color {
    // Snaps a 0..255 channel to one of six levels, 0, 51, ... 255; for example 100 gives 100/255*5
    // = 1.96, rounded to 2, times 51 = 102.
    fun Int.toWebSafeCode() = (this / 255f * 5f).roundToInt() * 51
    // The three-channel constructor yields an opaque result, so the input alpha is dropped.
    return Color(
        red(color).toWebSafeCode(),
        green(color).toWebSafeCode(),
        blue(color).toWebSafeCode()
    )
}

/**
 * Indicates whether a color is websafe.
 *
 * @param color The color, which should be checked
 * @return True, if the color is websafe, false otherwise
 */
fun isWebsafe(@ColorInt color: Int) =
    red(color) % 51 == 0 && green(color) % 51 == 0 && blue(color) % 51 == 0

/**
 * Finds best [TextColors] for the specified [color], ensuring sufficient contrast ratios.
 *
 * Body text must contrast at least 4.5, and title text 3.0.
 *
 * @param color the color to contrast with.
 * @return the text colors.
 */
fun findTextColors(color: Color): TextColors {
    // calculateMinimumAlpha returns -1 when even opaque white cannot reach the ratio over this
    // background.
    val minBodyAlpha = ColorUtils.calculateMinimumAlpha(AndroidColor.WHITE, color.value, MIN_CONTRAST_BODY_TEXT)
    val minTitleAlpha = ColorUtils.calculateMinimumAlpha(AndroidColor.WHITE, color.value, MIN_CONTRAST_TITLE_TEXT)

    // White is tried first and used only if both body and title succeed, so both texts share the
    // same lightness.
    if (minBodyAlpha != -1 && minTitleAlpha != -1) {
        // If we found valid light values, use them and return
        return TextColors(
            Color(ColorUtils.setAlphaComponent(AndroidColor.WHITE, minBodyAlpha)),
            Color(ColorUtils.setAlphaComponent(AndroidColor.WHITE, minTitleAlpha))
        )
    }

    // Dark text is tried only after white failed for body or title.
    val minDarkBodyAlpha = ColorUtils.calculateMinimumAlpha(AndroidColor.BLACK, color.value, MIN_CONTRAST_BODY_TEXT)
    val minDarkTitleAlpha = ColorUtils.calculateMinimumAlpha(AndroidColor.BLACK, color.value, MIN_CONTRAST_TITLE_TEXT)

    if (minDarkBodyAlpha != -1 && minDarkTitleAlpha != -1) {
        // If we found valid dark values, use them and return
        return TextColors(
            Color(ColorUtils.setAlphaComponent(AndroidColor.BLACK, minDarkBodyAlpha)),
            Color(ColorUtils.setAlphaComponent(AndroidColor.BLACK, minDarkTitleAlpha))
        )
    }

    // If we reach here then we can not find title and body values which use the same
    // lightness, we need to use mix values
    return TextColors(
        if (minBodyAlpha != -1) {
            // If we found a valid light body alpha, use it
            Color(ColorUtils.setAlphaComponent(AndroidColor.WHITE, minBodyAlpha))
        } else {
            // Else we'll use a dark body alpha
            Color(ColorUtils.setAlphaComponent(AndroidColor.BLACK, minDarkBodyAlpha))
        },
        if (minTitleAlpha != -1) {
            // If we found a valid light title alpha, use it
            Color(ColorUtils.setAlphaComponent(AndroidColor.WHITE, minTitleAlpha))
        } else {
            // Else we'll use a dark title alpha
            Color(ColorUtils.setAlphaComponent(AndroidColor.BLACK, minDarkTitleAlpha))
        }
    )
}

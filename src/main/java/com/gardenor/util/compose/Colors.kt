package com.gardenor.util.compose

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.colorspace.ColorModel
import androidx.compose.ui.graphics.colorspace.ColorSpaces
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.graphics.luminance
import kotlin.math.max
import kotlin.math.min

inline fun Color.withAlphaFactor(factor: Float) = copy(alpha = alpha * factor)

private fun Color.computeLuminanceForContrast(): Double {
    // luminance() is defined on RGB models, so other models are converted to sRGB first.
    val colorSpace = when (colorSpace.model) {
        ColorModel.Rgb -> this
        else -> convert(ColorSpaces.Srgb) // All other color spaces are converted to sRGB
    }
    // The 0.05 offset keeps the ratio finite for pure black and gives contrast values from 1 to
    // 21.
    return colorSpace.luminance() + 0.05
}

private fun Color.calculateContrast(background: Color): Double {
    // A translucent background has no single luminance to compare against.
    require(background.alpha == 1f) { "Background cannot be translucent" }
    val fgLuminance = when {
        // Translucent text is judged by the color it shows once blended over the background.
        alpha < 1f -> this.compositeOver(background)
        else -> this
    }.computeLuminanceForContrast()
    val bgLuminance = background.computeLuminanceForContrast()
    // Dividing larger by smaller makes the ratio independent of which color is lighter.
    return max(fgLuminance, bgLuminance) / min(fgLuminance, bgLuminance)
}

private fun Color.toOpaque() = if (alpha != 1f) copy(alpha = 1f) else this

/**
 * Computes the minimum alpha required for this color to meet the given [minimumContrast] when compared
 * to the [background] color.
 *
 * If the contrast is not feasible even with fully opaque alpha, -1 is returned.
 *
 * @param background The opaque background [Color] that this color is placed over
 * @param minimumContrast The minimum contrast to meet. Typically 4.5 for
 * body text, and 3 for title text.
 */
private fun Color.minimumAlphaOver(background: Color, minimumContrast: Float): Float {
    require(background.alpha == 1f) { "Background cannot be translucent" }
    // If full opacity fails, no smaller alpha can pass, so the search is skipped.
    if (this.toOpaque().calculateContrast(background) < minimumContrast) {
        return -1f
    }

    // Binary search to find a value with the minimum value which provides sufficient contrast
    var numIterations = 0
    var minAlpha = 0f
    var maxAlpha = 1f
    // Stops at whichever comes first: eleven halvings or an interval narrower than one 8-bit alpha
    // step.
    while (numIterations <= MinAlphaSearchMaxIterations &&
        (maxAlpha - minAlpha) > MinAlphaSearchPrecision
    ) {
        val testAlpha = (minAlpha + maxAlpha) / 2
        val testColor = this.copy(alpha = testAlpha)
        // Too little contrast means alpha must rise, so the lower bound moves up.
        if (testColor.calculateContrast(background) < minimumContrast) {
            minAlpha = testAlpha
        } else {
            // maxAlpha is always an alpha proven to pass, so returning it never falls short of the
            // ratio.
            maxAlpha = testAlpha
        }
        numIterations++
    }

    // Conservatively return the alpha producing the higher contrast after the search
    return maxAlpha
}

/**
 * Finds best [TextColors] for the specified [color], ensuring sufficient contrast ratios.
 *
 * Body text must contrast at least 4.5, and title text 3.0.
 *
 * @param color the color to contrast with.
 * @return the text colors.
 */
fun getTextColors(color: Color): TextColors {
    val minWhiteBodyAlpha = Color.White.minimumAlphaOver(color, MinBodyTextContrast)
    val minWhiteTitleAlpha = Color.White.minimumAlphaOver(color, MinTitleContrast)

    // A negative result means the ratio cannot be met; white counts only if both body and title
    // pass.
    if (minWhiteBodyAlpha >= 0 && minWhiteTitleAlpha >= 0) {
        // If we found valid light values, use them and return
        return TextColors(
            title = Color.White.copy(alpha = minWhiteTitleAlpha),
            body = Color.White.copy(alpha = minWhiteBodyAlpha)
        )
    }

    val minDarkBodyAlpha = Color.Black.minimumAlphaOver(color, MinBodyTextContrast)
    val minDarkTitleAlpha = Color.Black.minimumAlphaOver(color, MinTitleContrast)

    // Black is used as a pair only when white failed for at least one of the two.
    if (minDarkBodyAlpha >= 0 && minDarkTitleAlpha >= 0) {
        // If we found valid dark values, use them and return
        return TextColors(
            title = Color.Black.copy(alpha = minDarkTitleAlpha),
            body = Color.Black.copy(alpha = minDarkBodyAlpha)
        )
    }

    // If we reach here then we can not find title and body values which use the same
    // lightness, we need to use mix values

    return TextColors(
        title = when {
            // If we found a valid light title alpha, use it
            minWhiteTitleAlpha >= 0 -> Color.White.copy(alpha = minWhiteTitleAlpha)
            // Else we'll use a dark title alpha
            else -> Color.Black.copy(alpha = minDarkTitleAlpha)
        },
        body = when {
            // If we found a valid light body alpha, use it
            minWhiteBodyAlpha >= 0 -> Color.White.copy(alpha = minWhiteBodyAlpha)
            // Else we'll use a dark body alpha
            else -> Color.Black.copy(alpha = minDarkBodyAlpha)
        },
    )
}

/**
 * Eleven passes halve the 0..1 interval below 1/255, so the precision check normally ends the loop
 * first.
 */
private const val MinAlphaSearchMaxIterations = 10

/**
 * Minimum difference between the alpha bounds to continue searching
 */
private const val MinAlphaSearchPrecision = 1f / 255f
/**
 * Same thresholds as the Android View helper: 4.5 for body text, 3.0 for titles.
 */
private const val MinBodyTextContrast = 4.5f
private const val MinTitleContrast = 3.0f

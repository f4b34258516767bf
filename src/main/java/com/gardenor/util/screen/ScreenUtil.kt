@file:JvmName("ScreenUtil")

package com.gardenor.util.screen

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.graphics.Point
import android.graphics.Rect
import android.util.DisplayMetrics
import android.util.TypedValue
import com.gardenor.util.R
import com.gardenor.util.compat.CompatUtil
import com.gardenor.util.resource.getAndroidViewDimen
import kotlin.math.max
import kotlin.math.min

/**
 * Screen density buckets returned by [densityType].
 */
const val LDPI = 0 // approximately 120
/**
 * MDPI at 160 dpi is the baseline where density equals 1.0.
 */
const val MDPI = 1 // approximately 160
const val HDPI = 2 // approximately 240
const val XHDPI = 3 //approximately 320
const val XXHDPI = 4 //approximately 480
const val XXXHDPI = 5 //approximately 560
const val TV = 6 //approximately 213
const val DEFAULT = 7 //default value

/**
 * Returns the size of the device's navigation bar.
 *
 * @return Int
 */
val Context.navBarHeight
    get() = getAndroidViewDimen("navigation_bar_height")

/**
 * Returns the size of the device's status bar.
 *
 * @return Int
 */
val Context.statusBarHeight
    get() = getAndroidViewDimen("status_bar_height")

/**
 * Return toolbar (actionbar) height.
 */
val Context.toolbarHeight: Int
    get() {
        val tv = TypedValue()
        // The attribute is resolved from the current theme, so the result depends on which theme
        // this context carries.
        theme.resolveAttribute(R.attr.actionBarSize, tv, true)
        // Converts the theme dimension to pixels for this screen, e.g. 56dp at density 3.0 gives
        // 168 px.
        return TypedValue.complexToDimensionPixelSize(tv.data, resources.displayMetrics)
    }

/**
 * Returns the screen size (width and height) in pixels.
 *
 * @see android.view.Display.getRealSize
 * @return Point
 */
val Context.screenSize: Point
    get() {
        val size = Point()
        // If no display is found, the size stays at 0x0, so screenWidth, screenHeight,
        // smallestWidth and biggestWidth all return 0.
        CompatUtil.getDisplay(this)?.getRealSize(size)
        return size
    }

/**
 * Returns the screen width in pixels
 */
val Context.screenWidth get() = screenSize.x

/**
 * Returns the screen height in pixels
 */
val Context.screenHeight get() = screenSize.y

/**
 * Returns the status bar height as currently rendered (top of the visible display frame).
 *
 * @return Int
 */
val Activity.statusBarHeightWhenRendered: Int
    get() {
        val rect = Rect()
        window.decorView.getWindowVisibleDisplayFrame(rect)
        // The top of the visible frame is used, so this is 0 while the status bar is hidden or the
        // window is not laid out yet.
        return rect.top
    }

/**
 * Returns the screen orientation
 */
val Context.screenOrientation get() = resources.configuration.orientation

/**
 * Returns true if the device is in landscape orientation only
 */
val Context.isLandscape: Boolean
    get() = screenOrientation == Configuration.ORIENTATION_LANDSCAPE

/**
 * Returns true if the device is in portrait orientation only
 */
val Context.isPortrait: Boolean
    get() = screenOrientation == Configuration.ORIENTATION_PORTRAIT

/**
 * Returns the smallest Width of the screen
 */
val Context.smallestWidth: Int
    get() = screenSize.run { min(x, y) }

/**
 * Returns the biggest Width of the screen
 */
val Context.biggestWidth: Int
    get() = screenSize.run { max(x, y) }

/**
 * Returns the density factor of the screen
 */
val Context.density: Float
    get() = resources.displayMetrics.density

/**
 * Returns the density type of the screen
 *
 * @return Int
 */
@DpiTypes
val Context.densityType: Int
    get() {
        return when (resources.displayMetrics.densityDpi) {
            DisplayMetrics.DENSITY_LOW -> LDPI
            DisplayMetrics.DENSITY_MEDIUM -> MDPI
            DisplayMetrics.DENSITY_HIGH -> HDPI
            // Intermediate densities are put into the nearest standard bucket, e.g. 280 dpi counts
            // as XHDPI and 360, 400 and 420 dpi count as XXHDPI.
            DisplayMetrics.DENSITY_XHIGH, DisplayMetrics.DENSITY_280 -> XHDPI
            DisplayMetrics.DENSITY_XXHIGH, DisplayMetrics.DENSITY_420, DisplayMetrics.DENSITY_400, DisplayMetrics.DENSITY_360 -> XXHDPI
            DisplayMetrics.DENSITY_XXXHIGH, DisplayMetrics.DENSITY_560 -> XXXHDPI
            DisplayMetrics.DENSITY_TV -> TV
            else -> DEFAULT
        }
    }

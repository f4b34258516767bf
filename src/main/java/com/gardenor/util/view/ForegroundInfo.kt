/*
 * Holds one view's foreground state; boundsChanged starts true so the first draw computes bounds,
 * and both rects are reused.
 */
package com.gardenor.util.view

import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.Gravity

internal class ForegroundInfo {
    var drawable: Drawable? = null

    val selfBounds = Rect()
    val overlayBounds = Rect()

    var gravity = Gravity.FILL

    var insidePadding = true

    var boundsChanged = true
}

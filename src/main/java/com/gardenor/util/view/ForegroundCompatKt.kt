/*
 * Returns the view's ForegroundInfo from its tag, creating and storing one on first access.
 */
package com.gardenor.util.view

import android.view.View
import com.gardenor.util.R

internal fun View.getForegroundInfo(): ForegroundInfo = getTag(R.id.foreground_info) as? ForegroundInfo
        ?: ForegroundInfo().also { setTag(R.id.foreground_info, it) }

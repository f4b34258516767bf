/*
 * Pairs the body and title text colors that findTextColors picks against a background.
 */
package com.gardenor.util.colors

import androidx.annotation.ColorInt

data class TextColors(@ColorInt val body: Color, @ColorInt val title: Color)

/*
 * Pairs the Compose title and body text colors that getTextColors picks against a background.
 */
package com.gardenor.util.compose

import androidx.compose.ui.graphics.Color

data class TextColors(val title: Color, val body: Color)

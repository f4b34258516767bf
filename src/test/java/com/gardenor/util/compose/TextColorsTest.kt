/*
 * Checks that getTextColors picks white for both body and title text on a dark background,
 * comparing the colours with alpha forced to 1 and then comparing their alphas alone.
 */
package com.gardenor.util.compose

import android.app.Application
import androidx.compose.ui.graphics.Color
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TextColorsTest {

    @Test
    fun darkBackgroundGetsWhiteText() {
        val colors = getTextColors(Color(0xFF1A237E))

        // copy(alpha = 1f) drops the transparency so only the RGB part is compared with white.
        assertEquals(Color.White, colors.body.copy(alpha = 1f))
        assertEquals(Color.White, colors.title.copy(alpha = 1f))
        // Titles need a contrast of 3 only, bodies 4.5, so the title may be more transparent.
        assertTrue(colors.title.alpha < colors.body.alpha)
    }
}

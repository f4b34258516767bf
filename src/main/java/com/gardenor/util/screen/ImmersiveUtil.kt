@file:JvmName("ImmersiveUtil")

package com.gardenor.util.screen

import android.app.Activity
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

/**
 * Passing the content view gives the compat controller a view to act through on API levels without
 * a native insets controller.
 */
private fun Activity.getWindowInsetControllerCompat() =
    WindowCompat.getInsetsController(window, findViewById(android.R.id.content)!!)

/**
 * Hide system bars.
 *
 *
 * transientBySwipe: when we swipe, the system has "transient" state to show system bar. After a delay, the system return to "fullscreen state"
 */
fun Activity.setImmersiveMode(transientBySwipe: Boolean) {
    getWindowInsetControllerCompat().apply {
        // BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE lets a swipe reveal the bars only temporarily;
        // BEHAVIOR_SHOW_BARS_BY_SWIPE makes a swipe bring them back to stay.
        systemBarsBehavior =
            if (transientBySwipe) WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE else WindowInsetsControllerCompat.BEHAVIOR_SHOW_BARS_BY_SWIPE
        hide(WindowInsetsCompat.Type.systemBars())
    }
}

/**
 * Show system bars.
 */
fun Activity.unsetImmersiveMode() {
    getWindowInsetControllerCompat().apply {
        // Zero resets the behavior set by setImmersiveMode before the bars are shown again.
        systemBarsBehavior = 0
        show(WindowInsetsCompat.Type.systemBars())
    }
}

/**
 * Hide only status bar.
 */
fun Activity.setFullScreenMode() {
    // Only status bars are hidden here, so the navigation bar stays visible and systemBarsBehavior
    // is left as it was.
    getWindowInsetControllerCompat().hide(WindowInsetsCompat.Type.statusBars())
}

/**
 * Show only status bar.
 */
fun Activity.unsetFullScreenMode() {
    getWindowInsetControllerCompat().show(WindowInsetsCompat.Type.statusBars())
}

/**
 * @param transientBySwipe: when we swipe, the system has "transient" state to show system bar. After a delay, the system return to "fullscreen state"
 */
fun Activity.setImmersiveFullscreenMode(transientBySwipe: Boolean) = setImmersiveMode(transientBySwipe)
/**
 * Alias kept alongside setImmersiveFullscreenMode; it does exactly what unsetImmersiveMode does.
 */
fun Activity.unsetImmersiveFullscreenMode() = unsetImmersiveMode()

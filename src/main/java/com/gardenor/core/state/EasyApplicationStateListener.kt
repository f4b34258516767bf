package com.gardenor.core.state

import android.app.Activity

/**
 * Implement this interface in your Application class or around to receive callbacks whenever the
 * app state changes.
 */
interface EasyApplicationStateListener {

    /**
     * This method notifies that the app just resumed and must give a few clues about that resume.
     *
     * @param activity The activity in foreground
     * @param durationInBackground Time since the app just went to background in millis
     */
    fun onBecameForeground(activity: Activity, durationInBackground: Long)

    /**
     * This method notifies that the app just went to background. Maybe you want to reset some caches.
     * The app went in background when the last started activity was stopped and nothing replaced it
     */
    fun onBecameBackground()
}

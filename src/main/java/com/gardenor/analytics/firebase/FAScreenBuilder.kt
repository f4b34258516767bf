/*
 * Reports a screen view to Firebase Analytics. It builds a fresh bundle with the screen name, the
 * class override if given, and any extra parameters. In debug builds it also logs the screen name
 * locally.
 */
package com.gardenor.analytics.firebase

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.gardenor.analytics.TagConfig
import com.gardenor.analytics.logging.logScreen

class FAScreenBuilder internal constructor(
    private val screenName: String,
    private val screenClassOverride: String? = null
) : FABuilder<FAScreenBuilder>() {

    override fun tag() {
        Firebase.analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, Bundle().apply {
            putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName)
            screenClassOverride?.let { putString(FirebaseAnalytics.Param.SCREEN_CLASS, it) }
            // Added last, so an extra parameter using the screen name or screen class key replaces
            // the value set above.
            putAll(params)
        })
        if (TagConfig.DEBUG) {
            logScreen(screenName)
        }
    }
}

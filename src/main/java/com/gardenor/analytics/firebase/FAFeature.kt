package com.gardenor.analytics.firebase

import android.app.Activity
import android.os.Bundle
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.gardenor.analytics.TagConfig
import com.gardenor.analytics.logging.logUserProfile

class FAFeature internal constructor() {

    fun event(eventName: String): FAEventBuilder {
        return FAEventBuilder(eventName)
    }

    /**
     * @activity, unused, better use [screen] with screen name
     * @screenClassOverride, override automatically the screen class name
     */
    fun screen(activity: Activity, screenName: String, screenClassOverride: String? = null) {
        // The activity is ignored, so this gives the same result as the name-only overload.
        screen(screenName, screenClassOverride)
    }

    /**
     * @screenClassOverride, override automatically the screen class name
     */
    fun screen(screenName: String, screenClassOverride: String? = null) {
        screenBuilder(screenName, screenClassOverride).tag()
    }

    /**
     * @screenClassOverride, override automatically the screen class name
     */
    fun screenBuilder(screenName: String, screenClassOverride: String? = null): FAScreenBuilder {
        return FAScreenBuilder(screenName, screenClassOverride)
    }

    /**
     * A null value clears the property in Firebase, which is how removeUserProperty works.
     */
    fun setUserProperty(key: String, value: String?) {
        Firebase.analytics.setUserProperty(key, value)
        if (TagConfig.DEBUG) {
            logUserProfile(key, value)
        }
    }

    fun removeUserProperty(key: String) {
        setUserProperty(key, null)
    }

    /**
     * Firebase merges these into every later event; the same bundle is also kept locally, so later
     * changes to it show up in defaultParameters too.
     */
    fun setDefaultParameters(bundle: Bundle) {
        Firebase.analytics.setDefaultEventParameters(bundle)
        defaultParameters = bundle
    }

    internal companion object {
        /**
         * Internal because do not exposed by feature
         */
        internal var defaultParameters: Bundle = Bundle.EMPTY
    }
}

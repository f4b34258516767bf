/*
 * Records Firebase Analytics events, screen views and user-profile values as Hit records under the
 * FA hit type. Events and screens merge FAFeature.defaultParameters with the builder's own params
 * into one Bundle before converting it to attributes.
 */
package com.gardenor.analytics.logging

import android.os.Bundle
import com.gardenor.analytics.firebase.FAEventBuilder
import com.gardenor.analytics.firebase.FAFeature
import com.gardenor.analytics.firebase.FAScreenBuilder

const val FIREBASE_ANALYTICS_HIT_TYPE = "FA"

internal const val FIREBASE_USER_PROFILE_TYPE = "user_profile"
internal const val FIREBASE_EVENT_TYPE = "event"
internal const val FIREBASE_SCREEN_TYPE = "screen"

fun FAEventBuilder.log() {
    Logging.log(Hit(FIREBASE_ANALYTICS_HIT_TYPE,
        Message(
            FIREBASE_EVENT_TYPE,
            event = name,
            attributes = Bundle().apply {
                putAll(FAFeature.defaultParameters)
                // Added after the defaults, so a param with the same key as a default replaces it.
                putAll(params)
            }.toAttributes()
        )
    ))
}

fun FAScreenBuilder.logScreen(screenName: String) {
    Logging.log(Hit(FIREBASE_ANALYTICS_HIT_TYPE,
        Message(
            FIREBASE_SCREEN_TYPE,
            event = screenName,
            attributes = Bundle().apply {
                putAll(FAFeature.defaultParameters)
                putAll(params)
            }.toAttributes()
        )
    ))
}

/**
 * The key and value are joined into the event as "key:value", and a null value is written as text,
 * e.g. "plan:null".
 */
fun FAFeature.logUserProfile(key: String, value: String?) {
    Logging.log(Hit(FIREBASE_ANALYTICS_HIT_TYPE,
        Message(
            FIREBASE_USER_PROFILE_TYPE,
            event = "$key:$value"
        )
    ))
}

@file:JvmName("FirebaseAnalyticsUtil")

package com.gardenor.analytics

import com.gardenor.analytics.firebase.FAFeature

/**
 * Builds a new FAFeature on every call.
 */
fun faTag() = FAFeature()

/*
 * Top-level access to the registered Google Analytics component: tag factories, adding tracker
 * ids, and looking up trackers by id or the main one.
 */
@file:JvmName("GoogleAnalyticsUtil")

package com.gardenor.analytics

import android.content.Context
import com.google.android.gms.analytics.Tracker
import com.gardenor.analytics.components.ComponentRegistrar
import com.gardenor.analytics.ga.GAFeature

fun gaTag() = GAFeature()
fun gaTag(trackerId: String) = GAFeature(trackerId)

private fun component() = ComponentRegistrar.getComponent(GoogleAnalyticsComponent.NAME) as GoogleAnalyticsComponent

fun Context.addGoogleAnalyticsTrackerId(trackerId: String) {
    component().addTrackerId(this, trackerId)
}

/**
 * Returns null while no tracker id has been added.
 */
fun getMainGoogleAnalyticsTracker(): Tracker? = with(component()) {
    mainTrackerId?.let { trackers[it] }
}

fun getGoogleAnalyticsTracker(trackerId: String): Tracker? = component().trackers[trackerId]

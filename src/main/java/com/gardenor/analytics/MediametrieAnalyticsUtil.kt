/*
 * Top-level access to the registered Estat component: its enabled flag, whether it is initialized,
 * a tag factory and manual initialization.
 */
@file:JvmName("MediametrieAnalyticsUtil")

package com.gardenor.analytics

import android.content.Context
import com.gardenor.analytics.components.ComponentRegistrar
import com.gardenor.analytics.mediametrie.EStatFeature

private fun component() = ComponentRegistrar.getComponent(EstatAnalyticsComponent.NAME) as EstatAnalyticsComponent

var isEstatAnalyticsEnabled: Boolean
    get() = component().isEnabled
    set(value) {
        component().isEnabled = value
    }

val isEstatAnalyticsInitialized get() = component().isInitialized

fun estatTag() = EStatFeature()

/**
 * The defaults pass no device id and take debug from TagConfig.DEBUG at call time.
 */
fun Context.initEstatAnalytics(deviceId: String? = null, debug: Boolean = TagConfig.DEBUG) = component().init(this, deviceId, debug)

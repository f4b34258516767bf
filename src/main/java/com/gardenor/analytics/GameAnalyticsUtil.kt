/*
 * Helpers usable from Java: gameTag returns the GameAnalyticsFeature object, and
 * configureGameAnalytics forwards to the registered component's configure.
 */
@file:JvmName("GameAnalyticsUtil")

package com.gardenor.analytics

import android.content.Context
import com.gardenor.analytics.components.ComponentRegistrar
import com.gardenor.analytics.gameanalytics.GameAnalyticsFeature

fun gameTag() = GameAnalyticsFeature

/**
 * Looks the component up by name; the cast throws unless the registered component is a
 * GameAnalyticsComponent.
 */
fun Context.configureGameAnalytics(
    key: String,
    secretKey: String,
    buildName: String,
    currencies: Array<String> = emptyArray(),
    itemTypes: Array<String> = emptyArray(),
    customDims: Array<Array<String>> = emptyArray(),
    bUseAutomaticSession: Boolean = false
) {
    (ComponentRegistrar.getComponent(GameAnalyticsComponent.NAME) as GameAnalyticsComponent).configure(this, key, secretKey, buildName, currencies, itemTypes, customDims, bUseAutomaticSession)
}

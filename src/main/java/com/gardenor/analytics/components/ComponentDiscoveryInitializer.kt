/*
 * Lets androidx.startup start ComponentRegistrar discovery; it needs no other initializer, and
 * discovery calls after the first successful one do nothing.
 */
package com.gardenor.analytics.components

import android.content.Context
import androidx.startup.Initializer

/**
 * Discover all components using the [ComponentDiscoveryService]
 */
class ComponentDiscoveryInitializer : Initializer<Unit> {

	override fun create(context: Context) {
		ComponentRegistrar.discoverComponents(context)
	}

	override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()

}

/*
 * Sets the global analytics debug flag at app startup and then starts the registered analytics
 * components. The declared dependency makes component discovery run first.
 */
package com.gardenor.analytics

import android.content.Context
import androidx.startup.Initializer
import com.gardenor.analytics.components.ComponentDiscoveryInitializer
import com.gardenor.analytics.components.ComponentRegistrar
import com.gardenor.util.application.isAppDebuggable

class AnalyticsInitializer : Initializer<Unit> {
    override fun create(context: Context) {
        // When auto-enable is on, debug follows whether the app is debuggable. Otherwise the
        // force-debug resource decides.
        TagConfig.DEBUG = if (context.resources.getBoolean(R.bool.core_analytics_auto_enable_debug))
            context.isAppDebuggable()
        else
            context.resources.getBoolean(R.bool.core_analytics_force_debug)
        // DEBUG is assigned before components start, so components that read TagConfig.DEBUG while
        // they set up see the final value.
        ComponentRegistrar.initComponents(context)
    }

    override fun dependencies(): List<Class<out Initializer<*>>> = listOf(ComponentDiscoveryInitializer::class.java)
}

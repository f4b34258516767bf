/*
 * Initializes the Médiamétrie Estat library as a registrable component, either from resources
 * during component startup or directly with a device id passed in by the caller. The resource path
 * works out debug the same way as the startup initializer and only runs when the enable resource
 * is true.
 */
package com.gardenor.analytics

import android.content.Context
import com.gardenor.analytics.components.Component
import com.gardenor.util.application.isAppDebuggable
import fr.mediametrie.mesure.library.android.Estat

class EstatAnalyticsComponent : Component {
    override val name = NAME

    internal var isEnabled: Boolean = true

    internal var isInitialized: Boolean = false
        get() = field
        private set

    override fun init(context: Context) {
        val debug = if (context.resources.getBoolean(R.bool.core_analytics_auto_enable_debug))
            context.isAppDebuggable()
        else
            context.resources.getBoolean(R.bool.core_analytics_force_debug)
        if (context.resources.getBoolean(com.gardenor.analytics.mediametrie.R.bool.core_analytics_mediametrie_enable))
            init(context, context.getString(com.gardenor.analytics.mediametrie.R.string.core_analytics_mediametrie_device_id), debug)
    }

    /**
     * Synchronized so a resource-driven call and a manual call don't run the Estat setup at the
     * same time.
     */
    @Synchronized
    internal fun init(context: Context, deviceId: String? = null, debug: Boolean = TagConfig.DEBUG) {
        // A null or blank device id is passed to Estat as null.
        Estat.init(context, deviceId.takeIf { !it.isNullOrBlank() })
        Estat.setLog(debug)
        isInitialized = true
    }

    companion object {
        const val NAME = "Médiamétrie"
    }
}

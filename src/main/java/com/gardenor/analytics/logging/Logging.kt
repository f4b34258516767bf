package com.gardenor.analytics.logging

import com.gardenor.analytics.components.ComponentRegistrar
import com.gardenor.analytics.components.LoggingComponent

/**
 * Entry point to log components
 */
public object Logging {

    /**
     * Log data stored into [hit] using [LoggingComponent]s
     *
     * @param hit
     */
    @JvmStatic
    public fun log(hit: Hit) {
        // Every registered LoggingComponent receives the same hit in registry order; if none is
        // registered, nothing is logged.
        ComponentRegistrar.allComponents
            .filterIsInstance<LoggingComponent>()
            .forEach { it.log(hit) }
    }
}

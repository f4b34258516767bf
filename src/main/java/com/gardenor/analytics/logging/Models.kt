/*
 * Holds a shared sentinel object and a lazily resolved base logging component.
 */
package com.gardenor.analytics.logging

import com.gardenor.analytics.components.ComponentRegistrar

internal val NULL = Any()

/**
 * Looked up on first access only; the cast throws on any other type.
 */
internal val baseLoggingComponent: BaseLoggingComponent by lazy {
    ComponentRegistrar.getComponent("BaseLogging") as BaseLoggingComponent
}

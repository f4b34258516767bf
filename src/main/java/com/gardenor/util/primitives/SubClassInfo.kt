/*
 * Key pairing an outer class with a nested class's simple name for subclass lookups.
 */
package com.gardenor.util.primitives

internal data class SubClassInfo(val clazz: Class<*>, val subClassSimpleName: String)

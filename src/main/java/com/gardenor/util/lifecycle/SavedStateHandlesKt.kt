/*
 * Reads SavedStateHandle values, storing enums as their constant names and turning them back with
 * valueOf; the require variants throw IllegalArgumentException when the value is null.
 */
@file:JvmName("SavedStateHandlesKt")

package com.gardenor.util.lifecycle

import androidx.lifecycle.SavedStateHandle

fun <T> SavedStateHandle.require(key: String): T {
    return requireNotNull(
        get<T>(key),
        lazyMessage = { "Value with key $key was required from handle but was null" }
    )
}

/**
 * A stored name that matches no constant throws IllegalArgumentException instead of returning
 * null.
 */
inline fun <reified T : Enum<T>> SavedStateHandle.getEnum(key: String): T? {
    return get<String>(key)?.let { enumValueOf<T>(it) }
}

/**
 * Class-taking overloads serve callers that cannot use reified type parameters, such as Java code.
 */
fun <T : Enum<T>> SavedStateHandle.getEnum(key: String, clazz: Class<T>): T? {
    return get<String>(key)?.let {
        java.lang.Enum.valueOf(clazz, it)
    }
}

inline fun <reified T: Enum<T>> SavedStateHandle.requireEnum(key: String): T {
    return enumValueOf(require<String>(key))
}

fun <T : Enum<T>> SavedStateHandle.requireEnum(key: String, clazz: Class<T>): T {
    return java.lang.Enum.valueOf(clazz, require<String>(key))
}

/*
 * SharedPrefDelegate for Boolean values, supplying the typed read and write the base class calls
 * on the preferences and their editor, with false as the default.
 */
package com.gardenor.util.application

import android.content.Context
import android.content.SharedPreferences
import android.content.SharedPreferences.Editor

@Suppress("unused", "UNCHECKED_CAST")
internal class BooleanPrefDelegate<in R>(
    contextProvider: (R) -> Context,
    prefsName: String? = null,
    key: String? = null,
    defaultValue: Boolean = false
) : SharedPrefDelegate<R, Boolean>(contextProvider, prefsName, key, defaultValue) {
    /**
     * Wraps a fixed Context in a provider lambda, so every receiver R resolves to the same
     * Context.
     */
    constructor(
        context: Context,
        prefsName: String? = null,
        key: String? = null,
        defaultValue: Boolean = false
    ) : this({ context }, prefsName, key, defaultValue)

    /**
     * An absent key returns defaultValue.
     */
    override fun SharedPreferences.getValue(key: String): Boolean =
        getBoolean(key, defaultValue)

    override fun Editor.putValue(key: String, value: Boolean): Editor =
        putBoolean(key, value)

}

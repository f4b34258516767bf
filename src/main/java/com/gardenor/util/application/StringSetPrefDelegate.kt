/*
 * Binds the SharedPrefDelegate base to string sets by mapping its read and write hooks to
 * getStringSet and putStringSet; a fixed Context can be passed in place of a provider.
 */
package com.gardenor.util.application

import android.content.Context
import android.content.SharedPreferences

internal class StringSetPrefDelegate<R>(
    contextProvider: (R) -> Context,
    key: String? = null,
    name: String? = null,
    defaultValue: Set<String> = emptySet(),
) : SharedPrefDelegate<R, Set<String>>(contextProvider, key, name, defaultValue) {
    constructor(
        context: Context,
        key: String? = null,
        name: String? = null,
        defaultValue: Set<String> = emptySet(),
    ) : this({ context }, key, name, defaultValue)

    /**
     * Falls back to an empty set if getStringSet returns null, so the value is never null.
     */
    override fun SharedPreferences.getValue(key: String) = getStringSet(key, defaultValue) ?: emptySet()
    override fun SharedPreferences.Editor.putValue(key: String, value: Set<String>) =
        putStringSet(key, value)
}

/*
 * Binds the SharedPrefDelegate base to nullable String values by mapping its read and write hooks
 * to getString and putString; the secondary constructor wraps a fixed Context in a provider that
 * ignores the receiver.
 */
package com.gardenor.util.application

import android.content.Context
import android.content.SharedPreferences

internal class StringPrefDelegate<R>(
    contextProvider: (R) -> Context,
    key: String? = null,
    name: String? = null,
    defaultValue: String? = null,
) : SharedPrefDelegate<R, String?>(contextProvider, key, name, defaultValue) {
    constructor(
        context: Context,
        key: String? = null,
        name: String? = null,
        defaultValue: String? = null,
    ) : this({ context }, key, name, defaultValue)

    /**
     * A missing key yields defaultValue, which may itself be null.
     */
    override fun SharedPreferences.getValue(key: String) = getString(key, defaultValue)
    override fun SharedPreferences.Editor.putValue(key: String, value: String?) = putString(key, value)
}

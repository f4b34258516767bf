/*
 * Float variant of SharedPrefDelegate. It reads with getFloat and writes with putFloat under the
 * key the base class resolves. The base class also handles preference lookup and defaults.
 */
package com.gardenor.util.application

import android.content.Context
import android.content.SharedPreferences

internal class FloatPrefDelegate<in R>(contextProvider: (R) -> Context, prefFileName: String? = null, key: String? = null, defaultValue: Float = 0f)
    : SharedPrefDelegate<R, Float>(contextProvider, prefFileName, key, defaultValue) {

    /**
     * Wraps a fixed Context in a lambda, so the owning object R is ignored when the preferences
     * are resolved.
     */
    constructor(context: Context, prefFileName: String? = null, key: String? = null, defaultValue: Float = 0f)
            : this({ context }, prefFileName, key, defaultValue)

    override fun SharedPreferences.getValue(key: String): Float {
        return getFloat(key, defaultValue)
    }

    override fun SharedPreferences.Editor.putValue(key: String, value: Float): SharedPreferences.Editor {
        return putFloat(key, value)
    }
}

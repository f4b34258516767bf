/*
 * Int variant of SharedPrefDelegate. It maps reads to getInt and writes to putInt. Preference
 * lookup, key choice and the default value come from the base class.
 */
package com.gardenor.util.application

import android.content.Context
import android.content.SharedPreferences

internal class IntPrefDelegate<in R>(contextProvider: (R) -> Context, prefFileName: String? = null, key: String? = null, defaultValue: Int = 0)
    : SharedPrefDelegate<R, Int>(contextProvider, prefFileName, key, defaultValue) {

    /**
     * Captures one Context in a lambda, so the owning object passed to the provider has no effect.
     */
    constructor(context: Context, prefFileName: String? = null, key: String? = null, defaultValue: Int = 0)
            : this({ context }, prefFileName, key, defaultValue)

    override fun SharedPreferences.getValue(key: String): Int {
        return getInt(key, defaultValue)
    }

    override fun SharedPreferences.Editor.putValue(key: String, value: Int): SharedPreferences.Editor {
        return putInt(key, value)
    }
}

/*
 * Long variant of SharedPrefDelegate. It maps reads to getLong and writes to putLong. The base
 * class resolves the preferences file and the key.
 */
package com.gardenor.util.application

import android.content.Context
import android.content.SharedPreferences

internal class LongPrefDelegate<in R>(contextProvider: (R) -> Context, prefFileName: String? = null, key: String? = null, defaultValue: Long = 0L)
    : SharedPrefDelegate<R, Long>(contextProvider, prefFileName, key, defaultValue) {

    /**
     * Turns a plain Context into a provider lambda that ignores its argument.
     */
    constructor(context: Context, prefFileName: String? = null, key: String? = null, defaultValue: Long = 0L)
            : this({ context }, prefFileName, key, defaultValue)

    override fun SharedPreferences.getValue(key: String): Long {
        return getLong(key, defaultValue)
    }

    override fun SharedPreferences.Editor.putValue(key: String, value: Long): SharedPreferences.Editor {
        return putLong(key, value)
    }
}

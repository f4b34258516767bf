package com.gardenor.util.application

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Base for typed preference delegates; the preference key is key, or the property name when key is
 * null.
 */
internal sealed class SharedPrefDelegate<R, T>(private var _contextProvider: ((R) -> Context)?, private val prefFileName: String? = null, protected val key: String? = null, protected val defaultValue: T) : ReadWriteProperty<R, T> {

    @Volatile
    private var _prefs: Any? = UNITIALIZED_VALUE
    /**
     * Throws once preferences are resolved, since the provider is cleared then; it is only read
     * before that.
     */
    private val contextProvider: (R) -> Context
        get() = _contextProvider ?: throw IllegalArgumentException("Required value was null.")

    // Resolved once; the context provider is dropped afterwards so the context isn't retained
    fun getPreferences(thisRef: R): SharedPreferences {
        val preferences = _prefs

        // Fast path without locking; the volatile field makes a published instance visible to
        // other threads.
        if (preferences !== UNITIALIZED_VALUE) return preferences as SharedPreferences

        return synchronized(this) {
            val preferencesInSync = _prefs
            // Re-check under the lock so two racing threads resolve preferences only once.
            if (preferencesInSync !== UNITIALIZED_VALUE) {
                preferencesInSync as SharedPreferences
            } else {
                val context = contextProvider(thisRef)
                // A null prefFileName selects the default shared preferences file.
                val typedPreferences = if (prefFileName == null) {
                    PreferenceManager.getDefaultSharedPreferences(context)
                } else {
                    context.getSharedPreferences(prefFileName, Context.MODE_PRIVATE)
                }

                // Store preferences before clearing the provider, so later calls never reach the
                // provider getter.
                _prefs = typedPreferences
                _contextProvider = null
                typedPreferences
            }
        }
    }

    override fun setValue(thisRef: R, property: KProperty<*>, value: T) {
        // apply() writes asynchronously.
        getPreferences(thisRef).edit().putValue(key ?: property.name, value).apply()
    }

    override fun getValue(thisRef: R, property: KProperty<*>): T {
        return with(getPreferences(thisRef)) {
            getValue(key ?: property.name) ?: defaultValue
        }
    }

    abstract fun SharedPreferences.getValue(key: String): T?
    abstract fun SharedPreferences.Editor.putValue(key: String, value: T): SharedPreferences.Editor
}

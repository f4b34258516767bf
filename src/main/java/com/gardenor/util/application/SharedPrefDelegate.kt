/*
 * Backs properties with SharedPreferences entries. Typed subclasses supply the read and write
 * calls, and the base picks the key, applies defaults and resolves the preferences on the first
 * get or set. The factory functions on Context, Fragment and View differ only in how they get a
 * Context from the owning object.
 */
package com.gardenor.util.application

import android.content.Context
import android.content.SharedPreferences
import android.view.View
import androidx.fragment.app.Fragment
import androidx.preference.PreferenceManager
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A null prefFileName selects the default preferences, and a null key falls back to the property
 * name. The provider is nullable only so it can be cleared after the first lookup.
 */
internal sealed class SharedPrefDelegate<in R, T>(private var _contextProvider: ((R) -> Context)?, private val prefFileName: String? = null, protected val key: String? = null, protected val defaultValue: T) : ReadWriteProperty<R, T> {

    /**
     * Holds UNINITIALIZED_VALUE until the first lookup and the SharedPreferences after it. It is
     * volatile so that the unlocked fast path on other threads sees the reference written under
     * the lock.
     */
    @Volatile
    private var _prefs: Any? = UNINITIALIZED_VALUE
    /**
     * This throws once the provider is cleared. It is only read under the lock while _prefs is
     * uninitialized, which is before the clearing.
     */
    private val contextProvider: (R) -> Context
        get() = _contextProvider ?: throw IllegalArgumentException("Required value was null.")

    // Resolved once; the context provider is dropped afterwards so the context isn't retained
    fun getPreferences(thisRef: R): SharedPreferences {
        val preferences = _prefs

        if (preferences !== UNINITIALIZED_VALUE) return preferences as SharedPreferences

        // Checks again under the lock, because another thread may have resolved the preferences in
        // the meantime. In that case its result is reused.
        return synchronized(this) {
            val preferencesInSync = _prefs
            if (preferencesInSync !== UNINITIALIZED_VALUE) {
                preferencesInSync as SharedPreferences
            } else {
                // The provider receives the owning object, so Fragment-based delegates call
                // requireContext here, at first access.
                val context = contextProvider(thisRef)
                val typedPreferences = if (prefFileName == null) {
                    PreferenceManager.getDefaultSharedPreferences(context)
                } else {
                    context.getSharedPreferences(prefFileName, Context.MODE_PRIVATE)
                }

                _prefs = typedPreferences
                // Releases the captured Context or lambda once the preferences are cached.
                _contextProvider = null
                typedPreferences
            }
        }
    }

    override fun setValue(thisRef: R, property: KProperty<*>, value: T) {
        // If `var count by intPref()` is declared, the value is stored under "count". apply()
        // updates memory at once and writes to disk in the background.
        getPreferences(thisRef).edit().putValue(key ?: property.name, value).apply()
    }

    override fun getValue(thisRef: R, property: KProperty<*>): T {
        return with(getPreferences(thisRef)) {
            // The default is used only when the subclass getter returns null.
            getValue(key ?: property.name) ?: defaultValue
        }
    }

    abstract fun SharedPreferences.getValue(key: String): T?
    abstract fun SharedPreferences.Editor.putValue(key: String, value: T): SharedPreferences.Editor
}

/**
 * Context factories capture the Context itself, so the owner type T is unconstrained.
 */
fun <T> Context.stringPref(
    prefsName: String? = null,
    key: String? = null,
    defaultValue: String? = null
): ReadWriteProperty<T, String?> =
    StringPrefDelegate(this, prefsName, key, defaultValue)

/**
 * The fragment must be attached at the first get or set, or requireContext throws.
 */
fun Fragment.stringPref(
    prefsName: String? = null,
    key: String? = null,
    defaultValue: String? = null
): ReadWriteProperty<Fragment, String?> =
    StringPrefDelegate({ it: Fragment -> it.requireContext() }, prefsName, key, defaultValue)

/**
 * View factories read the context from the owning view.
 */
fun View.stringPref(
    prefsName: String? = null,
    key: String? = null,
    defaultValue: String? = null
): ReadWriteProperty<View, String?> =
    StringPrefDelegate({ it: View -> it.context }, prefsName, key, defaultValue)

fun <T> Context.intPref(
    prefsName: String? = null,
    key: String? = null,
    defaultValue: Int = 0
): ReadWriteProperty<T, Int> =
    IntPrefDelegate(this, prefsName, key, defaultValue)

fun Fragment.intPref(
    prefsName: String? = null,
    key: String? = null,
    defaultValue: Int = 0
): ReadWriteProperty<Fragment, Int> =
    IntPrefDelegate({ it: Fragment -> it.requireContext() }, prefsName, key, defaultValue)

fun View.intPref(
    prefsName: String? = null,
    key: String? = null,
    defaultValue: Int = 0
): ReadWriteProperty<View, Int> =
    IntPrefDelegate({ it: View -> it.context }, prefsName, key, defaultValue)

fun <T> Context.longPref(
    prefsName: String? = null,
    key: String? = null,
    defaultValue: Long = 0L
): ReadWriteProperty<T, Long> =
    LongPrefDelegate(this, prefsName, key, defaultValue)

fun Fragment.longPref(
    prefsName: String? = null,
    key: String? = null,
    defaultValue: Long = 0L
): ReadWriteProperty<Fragment, Long> =
    LongPrefDelegate({ it: Fragment -> it.requireContext() }, prefsName, key, defaultValue)

fun View.longPref(
    prefsName: String? = null,
    key: String? = null,
    defaultValue: Long = 0L
): ReadWriteProperty<View, Long> =
    LongPrefDelegate({ it: View -> it.context }, prefsName, key, defaultValue)

fun <T> Context.floatPref(
    prefsName: String? = null,
    key: String? = null,
    defaultValue: Float = 0f
): ReadWriteProperty<T, Float> =
    FloatPrefDelegate(this, prefsName, key, defaultValue)

fun Fragment.floatPref(
    prefsName: String? = null,
    key: String? = null,
    defaultValue: Float = 0f
): ReadWriteProperty<Fragment, Float> =
    FloatPrefDelegate({ it: Fragment -> it.requireContext() }, prefsName, key, defaultValue)

fun View.floatPref(
    prefsName: String? = null,
    key: String? = null,
    defaultValue: Float = 0f
): ReadWriteProperty<View, Float> =
    FloatPrefDelegate({ it: View -> it.context }, prefsName, key, defaultValue)

fun <T> Context.boolPref(
    prefsName: String? = null,
    key: String? = null,
    defaultValue: Boolean = false
): ReadWriteProperty<T, Boolean> =
    BooleanPrefDelegate(this, prefsName, key, defaultValue)

fun Fragment.boolPref(
    prefsName: String? = null,
    key: String? = null,
    defaultValue: Boolean = false
): ReadWriteProperty<Fragment, Boolean> =
    BooleanPrefDelegate({ it: Fragment -> it.requireContext() }, prefsName, key, defaultValue)

fun View.boolPref(
    prefsName: String? = null,
    key: String? = null,
    defaultValue: Boolean = false
): ReadWriteProperty<View, Boolean> =
    BooleanPrefDelegate({ it: View -> it.context }, prefsName, key, defaultValue)

fun <T> Context.stringSetPref(
    prefsName: String? = null,
    key: String? = null,
    defaultValue: Set<String> = emptySet()
): ReadWriteProperty<T, Set<String>> =
    StringSetPrefDelegate(this, prefsName, key, defaultValue)

fun Fragment.stringSetPref(
    prefsName: String? = null,
    key: String? = null,
    defaultValue: Set<String> = emptySet()
): ReadWriteProperty<Fragment, Set<String>> =
    StringSetPrefDelegate({ it: Fragment -> it.requireContext() }, prefsName, key, defaultValue)

fun View.stringSetPref(
    prefsName: String? = null,
    key: String? = null,
    defaultValue: Set<String> = emptySet()
): ReadWriteProperty<View, Set<String>> =
    StringSetPrefDelegate({ it: View -> it.context }, prefsName, key, defaultValue)

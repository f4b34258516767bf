package com.gardenor.util.application

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import kotlin.properties.ReadWriteProperty

/**
 * Context overloads hand the receiver itself to the delegate, so the preference store is bound
 * when the property is declared, and T is left free because the owner is never used to find a
 * context.
 */
fun <T> Context.stringPref(
    key: String? = null,
    prefsName: String? = null,
    defaultValue: String? = null
): ReadWriteProperty<T, String?> =
    StringPrefDelegate(this, key, prefsName, defaultValue)

/**
 * Fragment overloads defer the context lookup to each get or set through requireContext(), so
 * access before the fragment is attached, or after it is detached, throws rather than returning
 * the default.
 */
fun Fragment.stringPref(
    key: String? = null,
    prefsName: String? = null,
    defaultValue: String? = null
): ReadWriteProperty<Fragment, String?> =
    StringPrefDelegate({ it: Fragment -> it.requireContext() }, key, prefsName, defaultValue)

/**
 * View overloads also read the context on every access, taken from the owning view, which always
 * has one, so no attachment rule applies here.
 */
fun View.stringPref(
    key: String? = null,
    prefsName: String? = null,
    defaultValue: String? = null
): ReadWriteProperty<View, String?> =
    StringPrefDelegate({ it: View -> it.context }, key, prefsName, defaultValue)

fun <T> Context.intPref(
    key: String? = null,
    prefsName: String? = null,
    defaultValue: Int = 0
): ReadWriteProperty<T, Int> =
    IntPrefDelegate(this, key, prefsName, defaultValue)

fun Fragment.intPref(
    key: String? = null,
    prefsName: String? = null,
    defaultValue: Int = 0
): ReadWriteProperty<Fragment, Int> =
    IntPrefDelegate({ it: Fragment -> it.requireContext() }, key, prefsName, defaultValue)

fun View.intPref(
    key: String? = null,
    prefsName: String? = null,
    defaultValue: Int = 0
): ReadWriteProperty<View, Int> =
    IntPrefDelegate({ it: View -> it.context }, key, prefsName, defaultValue)

fun <T> Context.longPref(
    key: String? = null,
    prefsName: String? = null,
    defaultValue: Long = 0L
): ReadWriteProperty<T, Long> =
    LongPrefDelegate(this, key, prefsName, defaultValue)

fun Fragment.longPref(
    key: String? = null,
    prefsName: String? = null,
    defaultValue: Long = 0L
): ReadWriteProperty<Fragment, Long> =
    LongPrefDelegate({ it: Fragment -> it.requireContext() }, key, prefsName, defaultValue)

fun View.longPref(
    key: String? = null,
    prefsName: String? = null,
    defaultValue: Long = 0L
): ReadWriteProperty<View, Long> =
    LongPrefDelegate({ it: View -> it.context }, key, prefsName, defaultValue)

fun <T> Context.floatPref(
    key: String? = null,
    prefsName: String? = null,
    defaultValue: Float = 0f
): ReadWriteProperty<T, Float> =
    FloatPrefDelegate(this, key, prefsName, defaultValue)

fun Fragment.floatPref(
    key: String? = null,
    prefsName: String? = null,
    defaultValue: Float = 0f
): ReadWriteProperty<Fragment, Float> =
    FloatPrefDelegate({ it: Fragment -> it.requireContext() }, key, prefsName, defaultValue)

fun View.floatPref(
    key: String? = null,
    prefsName: String? = null,
    defaultValue: Float = 0f
): ReadWriteProperty<View, Float> =
    FloatPrefDelegate({ it: View -> it.context }, key, prefsName, defaultValue)

fun <T> Context.boolPref(
    key: String? = null,
    prefsName: String? = null,
    defaultValue: Boolean = false
): ReadWriteProperty<T, Boolean> =
    BooleanPrefDelegate(this, key, prefsName, defaultValue)

fun Fragment.boolPref(
    key: String? = null,
    prefsName: String? = null,
    defaultValue: Boolean = false
): ReadWriteProperty<Fragment, Boolean> =
    BooleanPrefDelegate({ it: Fragment -> it.requireContext() }, key, prefsName, defaultValue)

fun View.boolPref(
    key: String? = null,
    prefsName: String? = null,
    defaultValue: Boolean = false
): ReadWriteProperty<View, Boolean> =
    BooleanPrefDelegate({ it: View -> it.context }, key, prefsName, defaultValue)

/**
 * The default is an empty set, so a missing key reads as empty rather than null.
 */
fun <T> Context.stringSetPref(
    key: String? = null,
    prefsName: String? = null,
    defaultValue: Set<String> = emptySet()
): ReadWriteProperty<T, Set<String>> =
    StringSetPrefDelegate(this, key, prefsName, defaultValue)

fun Fragment.stringSetPref(
    key: String? = null,
    prefsName: String? = null,
    defaultValue: Set<String> = emptySet()
): ReadWriteProperty<Fragment, Set<String>> =
    StringSetPrefDelegate({ it: Fragment -> it.requireContext() }, key, prefsName, defaultValue)

fun View.stringSetPref(
    key: String? = null,
    prefsName: String? = null,
    defaultValue: Set<String> = emptySet()
): ReadWriteProperty<View, Set<String>> =
    StringSetPrefDelegate({ it: View -> it.context }, key, prefsName, defaultValue)

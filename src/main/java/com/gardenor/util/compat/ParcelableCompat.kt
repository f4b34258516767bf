package com.gardenor.util.compat

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable

/**
 * The array under key, or null when it is missing or not of [clazz] elements. Its runtime type can
 * be Parcelable[] whatever clazz is, so the elements are cast one by one. The typed platform
 * getter is only used from API 34, as the API 33 one has known bugs.
 */
fun <T : Parcelable> Bundle.getParcelableArrayCompat(key: String, clazz: Class<T>): Array<out Parcelable>? =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
        // The typed platform getter, from API 34 only.
        getParcelableArray(key, clazz)
    } else {
        // The untyped array. Its elements can be of any Parcelable type and are left unchecked
        // here.
        @Suppress("DEPRECATION")
        getParcelableArray(key)
    }

/**
 * The array under key, copied into an Array of T; null when it is missing or any element is not a
 * T.
 */
inline fun <reified T : Parcelable> Bundle.getParcelableArrayCompat(key: String): Array<T>? =
    getParcelableArrayCompat(key, T::class.java)?.let { parcelables ->
        if (parcelables.all { it is T }) Array(parcelables.size) { parcelables[it] as T } else null
    }

/**
 * Same as [Bundle.getParcelableArrayCompat] for an Intent extra.
 */
fun <T : Parcelable> Intent.getParcelableArrayExtraCompat(key: String, clazz: Class<T>): Array<out Parcelable>? =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
        // Same API 34 split as the Bundle form.
        getParcelableArrayExtra(key, clazz)
    } else {
        // The untyped array, with its elements unchecked.
        @Suppress("DEPRECATION")
        getParcelableArrayExtra(key)
    }

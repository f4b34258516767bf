/*
 * Extension functions that store values in an Android Bundle and read them back. Sparse arrays,
 * which a Bundle cannot hold directly, are split into a keys array and a values array under two
 * derived keys. The put functions write them through putKeyValueType, and the get functions
 * rebuild them through getKeyValueType. Enums travel as their constant names, either singly or in
 * a string list. putValue picks the typed put for an arbitrary value, canBeSavedInBundle judges a
 * value by its type, and contentEquals compares two bundles by content, descending into nested
 * bundles and arrays.
 */
@file:JvmName("BundleUtil")

package com.gardenor.util.parcel

import android.os.Bundle
import android.os.IBinder
import android.os.Parcelable
import android.util.LongSparseArray
import android.util.Size
import android.util.SizeF
import android.util.SparseBooleanArray
import android.util.SparseIntArray
import android.util.SparseLongArray
import com.gardenor.util.compat.getParcelableArrayCompat
import java.io.Serializable

/** Bundle keys under which the keys array and the values array of a composite value are stored. */
@PublishedApi
internal inline val String.compositeKeys
    get() = this + "__keys" to this + "__values"

@PublishedApi
internal inline fun <T> Bundle.getKeyValueType(key: String, extract: Bundle.(keysKey: String, valuesKey: String) -> T?): T? {
    // For key "items" this reads "items__keys" and "items__values"; both must be present,
    // otherwise null is returned without calling extract.
    val (keysKey, valuesKey) = key.compositeKeys
    return if (containsKey(keysKey) && containsKey(valuesKey)) {
        extract(keysKey, valuesKey)
    } else null
}

@Suppress("UNCHECKED_CAST")
inline fun <reified T : Parcelable> Bundle.getLongSparseArray(key: String) =
    getKeyValueType(key) { keysKey, valuesKey ->
        val keys = getLongArray(keysKey)
        val values = getParcelableArrayCompat<T>(valuesKey)
        // If either array is missing or stored under another type, the result is null rather than
        // a partly filled sparse array.
        if (keys != null && values != null) {
            LongSparseArray<T>(keys.size).apply {
                // Pairs keys[i] with values[i]; the put functions write both arrays from the same
                // sparse array size, so they line up by index.
                keys.indices.forEach { put(keys[it], values[it]) }
            }
        } else null
    }

/**
 * Variant for callers without a reified type, such as Java code, which pass the element class
 * explicitly.
 */
@Suppress("UNCHECKED_CAST")
fun <T : Parcelable> Bundle.getLongSparseArray(key: String, clazz: Class<T>) =
    getKeyValueType(key) { keysKey, valuesKey ->
        val keys = getLongArray(keysKey)
        val values = getParcelableArrayCompat(valuesKey, clazz)
        if (keys != null && values != null) {
            LongSparseArray<T>(keys.size).apply {
                keys.indices.forEach { put(keys[it], values[it] as? T) }
            }
        } else null
    }

fun Bundle.getSparseBooleanArray(key: String) =
    getKeyValueType(key) { keysKey, valuesKey ->
        val keys = getIntArray(keysKey)
        val values = getBooleanArray(valuesKey)
        if (keys != null && values != null) {
            // Capacity is preset to the stored count, so the loop does not have to grow the array.
            SparseBooleanArray(keys.size).apply {
                keys.indices.forEach { put(keys[it], values[it]) }
            }
        } else null
    }

fun Bundle.getSparseIntArray(key: String) =
    getKeyValueType(key) { keysKey, valuesKey ->
        val keys = getIntArray(keysKey)
        val values = getIntArray(valuesKey)
        if (keys != null && values != null) {
            SparseIntArray(keys.size).apply {
                keys.indices.forEach { put(keys[it], values[it]) }
            }
        } else null
    }

fun Bundle.getSparseLongArray(key: String) =
    getKeyValueType(key) { keysKey, valuesKey ->
        val keys = getIntArray(keysKey)
        val values = getLongArray(valuesKey)
        if (keys != null && values != null) {
            SparseLongArray(keys.size).apply {
                keys.indices.forEach { put(keys[it], values[it]) }
            }
        } else null
    }

@PublishedApi
internal inline fun <T> Bundle.putKeyValueType(key: String, value: T?, put: Bundle.(keysKey: String, valuesKey: String, value: T) -> Unit) {
    val (keysKey, valuesKey) = key.compositeKeys
    // A null value clears both derived keys, so a later get returns null instead of stale data.
    if (value == null) {
        remove(keysKey)
        remove(valuesKey)
    } else {
        put(keysKey, valuesKey, value)
    }
}

fun <T : Parcelable> Bundle.putLongSparseArray(key: String, clazz: Class<T>, value: LongSparseArray<T>?) {
    putKeyValueType(key, value) { keysKey, valuesKey, v ->
        val keys = LongArray(v.size())
        // Reflection builds an array whose runtime element type is clazz rather than Object, so
        // the stored Parcelable array carries the real element type.
        @Suppress("UNCHECKED_CAST")
        val values = java.lang.reflect.Array.newInstance(clazz, v.size()) as Array<T>
        // keyAt and valueAt walk the sparse array in ascending key order, so the stored keys array
        // is sorted.
        for (i in 0 until v.size()) {
            keys[i] = v.keyAt(i)
            values[i] = v.valueAt(i)
        }
        putLongArray(keysKey, keys)
        putParcelableArray(valuesKey, values)
    }
}

inline fun <reified T : Parcelable> Bundle.putLongSparseArrayReified(key: String, value: LongSparseArray<T>?) {
    putKeyValueType(key, value) { keysKey, valuesKey, v ->
        val keys = LongArray(v.size())
        // With a reified T, arrayOfNulls creates an array of the actual type T, serving the same
        // purpose as the reflective array in putLongSparseArray.
        val values = arrayOfNulls<T>(v.size())
        for (i in 0 until v.size()) {
            keys[i] = v.keyAt(i)
            values[i] = v.valueAt(i)
        }
        putLongArray(keysKey, keys)
        putParcelableArray(valuesKey, values)
    }
}

fun Bundle.putSparseBooleanArray(key: String, value: SparseBooleanArray?) {
    putKeyValueType(key, value) { keysKey, valuesKey, v ->
        val keys = IntArray(v.size())
        val values = BooleanArray(v.size())
        for (i in 0 until v.size()) {
            keys[i] = v.keyAt(i)
            values[i] = v.valueAt(i)
        }
        putIntArray(keysKey, keys)
        putBooleanArray(valuesKey, values)
    }
}

fun Bundle.putSparseIntArray(key: String, value: SparseIntArray?) {
    putKeyValueType(key, value) { keysKey, valuesKey, v ->
        val keys = IntArray(v.size())
        val values = IntArray(v.size())
        for (i in 0 until v.size()) {
            keys[i] = v.keyAt(i)
            values[i] = v.valueAt(i)
        }
        putIntArray(keysKey, keys)
        putIntArray(valuesKey, values)
    }
}

fun Bundle.putSparseLongArray(key: String, value: SparseLongArray?) {
    putKeyValueType(key, value) { keysKey, valuesKey, v ->
        val keys = IntArray(v.size())
        val values = LongArray(v.size())
        for (i in 0 until v.size()) {
            keys[i] = v.keyAt(i)
            values[i] = v.valueAt(i)
        }
        putIntArray(keysKey, keys)
        putLongArray(valuesKey, values)
    }
}

/**
 * Only the constant name is stored, so renaming a constant makes earlier saved values unreadable;
 * null stores a null string.
 */
fun <T : Enum<T>> Bundle.putEnum(key: String, value: T?) {
    putString(key, value?.name)
}

fun <T : Enum<T>> Bundle.putEnumList(key: String, value: List<T>?) {
    putStringArrayList(key, value?.mapTo(arrayListOf(), { it.name }))
}

/**
 * enumValueOf throws IllegalArgumentException when the stored name matches no constant of T; a
 * missing key yields null.
 */
inline fun <reified T : Enum<T>> Bundle.reifiedGetEnum(key: String): T? {
    return getString(key)?.let {
        enumValueOf<T>(it)
    }
}

inline fun <reified T : Enum<T>> Bundle.reifiedGetEnumList(key: String): List<T>? {
    return getStringArrayList(key)?.map { name -> enumValueOf<T>(name) }
}

/**
 * Class-based counterpart of reifiedGetEnum; Enum.valueOf throws in the same way on an unknown
 * name.
 */
fun <T : Enum<T>> Bundle.getEnum(key: String, clazz: Class<T>): T? {
    return getString(key)?.let {
        java.lang.Enum.valueOf(clazz, it)
    }
}

fun <T : Enum<T>> Bundle.getEnumList(key: String, clazz: Class<T>): List<T>? {
    return getStringArrayList(key)?.map { java.lang.Enum.valueOf(clazz, it) }
}

@Suppress("unused")
@JvmOverloads
fun printInLogcat(bundle: Bundle, logKey: String = "Bundle print") {
    bundle.keySet().forEach {
        "$it : ${bundle[it]}"
    }
}

fun Bundle.contentEquals(other: Bundle): Boolean {
    // Short-circuits when both references are equal.
    if (this == other) return true
    val keys = keySet()
    // Once the key sets are known to match, only the values remain to be compared.
    if (keys != other.keySet()) return false

    for (key in keys) {
        val contained = this[key]
        val otherContained = other[key]

        // Each check below lets a pair of same-typed arrays or nested bundles pass only when their
        // contents match. Anything else falls through to the plain comparison at the end, where
        // arrays are compared by reference, so equal arrays must be caught here. Example:
        // intArrayOf(1, 2) on both sides passes the IntArray check, while intArrayOf(1, 2) against
        // intArrayOf(1, 3) falls through and returns false.
        if ((contained != null && otherContained != null) && (contained is Bundle && otherContained is Bundle && contained.contentEquals(otherContained))) continue
        if ((contained != null && otherContained != null) && (contained is BooleanArray && otherContained is BooleanArray && contained.contentEquals(otherContained))) continue
        if ((contained != null && otherContained != null) && (contained is ByteArray && otherContained is ByteArray && contained.contentEquals(otherContained))) continue
        if ((contained != null && otherContained != null) && (contained is CharArray && otherContained is CharArray && contained.contentEquals(otherContained))) continue
        if ((contained != null && otherContained != null) && (contained is DoubleArray && otherContained is DoubleArray && contained.contentEquals(otherContained))) continue
        if ((contained != null && otherContained != null) && (contained is IntArray && otherContained is IntArray && contained.contentEquals(otherContained))) continue
        if ((contained != null && otherContained != null) && (contained is FloatArray && otherContained is FloatArray && contained.contentEquals(otherContained))) continue
        if ((contained != null && otherContained != null) && (contained is LongArray && otherContained is LongArray && contained.contentEquals(otherContained))) continue
        if ((contained != null && otherContained != null) && (contained is ShortArray && otherContained is ShortArray && contained.contentEquals(otherContained))) continue
        // contentDeepEquals also compares arrays nested inside object arrays element by element.
        if ((contained != null && otherContained != null) && (contained is Array<*> && otherContained is Array<*> && contained.contentDeepEquals(otherContained))) continue

        // Two nulls compare equal here, and boxed primitives and strings are compared with their
        // equals.
        if (contained != otherContained) return false
    }

    return true
}

/**
 * Lazy: each pair is produced during iteration and reads the value at that moment.
 */
fun Bundle.asSequence() = keySet().asSequence().map { it to get(it) }

fun Bundle.putValue(key: String, value: Any?) {
    // Branch order matters. Bundle is itself Parcelable, so it is matched before Parcelable.
    // Serializable is tried only at the end, after boxed primitives, strings and arrays, all of
    // which are Serializable, have taken their typed puts.
    when (value) {
        // A null is stored as a null String entry, so the key stays present in the bundle.
        null -> putString(key, null)
        is Boolean -> putBoolean(key, value)
        is Byte -> putByte(key, value)
        is Char -> putChar(key, value)
        is Double -> putDouble(key, value)
        is Float -> putFloat(key, value)
        is Int -> putInt(key, value)
        is Long -> putLong(key, value)
        is Short -> putShort(key, value)
        is SizeF -> putSizeF(key, value)
        is Bundle -> putBundle(key, value)
        is CharSequence -> putCharSequence(key, value)
        is Parcelable -> putParcelable(key, value)
        is BooleanArray -> putBooleanArray(key, value)
        is ByteArray -> putByteArray(key, value)
        is CharArray -> putCharArray(key, value)
        is DoubleArray -> putDoubleArray(key, value)
        is FloatArray -> putFloatArray(key, value)
        is IntArray -> putIntArray(key, value)
        is LongArray -> putLongArray(key, value)
        is ShortArray -> putShortArray(key, value)
        is Array<*> -> {
            // Dispatch uses the array's runtime element type, not its contents, so an Array<Any>
            // that holds only strings is rejected.
            val unboxType = value.javaClass.componentType!!
            when {
                Parcelable::class.java.isAssignableFrom(unboxType) -> @Suppress("UNCHECKED_CAST") putParcelableArray(key, value as Array<Parcelable>)
                // String is matched before CharSequence so that String arrays go to
                // putStringArray. An element type that is none of these but is Serializable, such
                // as Integer, stores the whole array as one Serializable.
                String::class.java.isAssignableFrom(unboxType) -> @Suppress("UNCHECKED_CAST") putStringArray(key, value as Array<String>)
                CharSequence::class.java.isAssignableFrom(unboxType) -> @Suppress("UNCHECKED_CAST") putCharSequenceArray(key, value as Array<CharSequence>)
                Serializable::class.java.isAssignableFrom(unboxType) -> putSerializable(key, value as Serializable)
                else -> throw IllegalArgumentException("Illegal value array type ${unboxType.canonicalName} for key \"$key\"")
            }
        }

        is IBinder -> putBinder(key, value)

        is Size -> putSize(key, value)

        else -> when (value) {
            is Serializable -> putSerializable(key, value)
            else -> throw IllegalArgumentException("Illegal value type ${value.javaClass.canonicalName} for key \"$key\"")
        }
    }
}

/**
 * Decides by type alone and treats null as storable; an array is judged by its runtime element
 * type, as in putValue.
 */
fun canBeSavedInBundle(value: Any?): Boolean =
    when (value) {
        null,
        is Boolean,
        is Byte,
        is Char,
        is Double,
        is Float,
        is Int,
        is Long,
        is Short,
        is Bundle,
        is CharSequence,
        is Parcelable,
        is BooleanArray,
        is ByteArray,
        is CharArray,
        is DoubleArray,
        is FloatArray,
        is IntArray,
        is LongArray,
        is ShortArray -> true

        is Array<*> -> value.javaClass.componentType!!.let {
            // An Array<Any> fails every check here, because Object is assignable to none of these
            // types.
            Parcelable::class.java.isAssignableFrom(it) ||
                    String::class.java.isAssignableFrom(it) ||
                    CharSequence::class.java.isAssignableFrom(it) ||
                    Serializable::class.java.isAssignableFrom(it)
        }

        is Serializable,
        is IBinder,
        is Size -> true


        else -> {
            // Values that are not primitives, arrays, Bundles, CharSequences, Parcelables,
            // Serializables, IBinders or Sizes end here.
            false
        }
    }

/*
 * Stores sparse arrays in an Intent as two parallel extras, a keys array and a values array, named
 * from the caller's key plus "__keys" and "__values", and rebuilds them on read only when both
 * extras are present. Passing null to any sparse-array put removes both extras instead of storing
 * a null. Enums travel by name, as one string or a string list, and are read back through valueOf.
 * A put and its get must use the same key and the same element types, or the typed getters find
 * nothing. putKeyValueType and getKeyValueType give caller lambdas the same naming and presence
 * check.
 */
@file:JvmName("IntentUtil")

package com.gardenor.util.parcel

import android.content.Intent
import android.os.Build
import android.os.Parcelable
import android.util.LongSparseArray
import android.util.SparseBooleanArray
import android.util.SparseIntArray
import android.util.SparseLongArray
import com.gardenor.util.compat.getParcelableArrayExtraCompat

/**
 * The put lambda gets both derived names and the non-null value, and chooses how to store them;
 * for example, key "sel" gives "sel__keys" and "sel__values".
 */
fun <T> Intent.putKeyValueType(key: String, o: T?, put: Intent.(String, String, T) -> Unit): Intent {
    val (keysKey, valuesKey) = key + "__keys" to key + "__values"
    if (o == null) {
        removeExtra(keysKey)
        removeExtra(valuesKey)
        return this
    }
    put(keysKey, valuesKey, o)
    return this
}

fun Intent.putSparseIntArray(key: String, array: SparseIntArray?): Intent {
    val (keysKey, valuesKey) = key + "__keys" to key + "__values"
    if (array == null) {
        removeExtra(keysKey)
        removeExtra(valuesKey)
        return this
    }
    // Entries are copied by index, so keys[i] and values[i] always belong to the same entry.
    val keys = IntArray(array.size())
    val values = IntArray(array.size())
    repeat(array.size()) {
        keys[it] = array.keyAt(it)
        values[it] = array.valueAt(it)
    }
    putExtra(keysKey, keys)
    putExtra(valuesKey, values)
    return this
}

fun Intent.putSparseLongArray(key: String, array: SparseLongArray?): Intent {
    val (keysKey, valuesKey) = key + "__keys" to key + "__values"
    if (array == null) {
        removeExtra(keysKey)
        removeExtra(valuesKey)
        return this
    }
    val keys = IntArray(array.size())
    val values = LongArray(array.size())
    repeat(array.size()) {
        keys[it] = array.keyAt(it)
        values[it] = array.valueAt(it)
    }
    putExtra(keysKey, keys)
    putExtra(valuesKey, values)
    return this
}

fun Intent.putSparseBooleanArray(key: String, array: SparseBooleanArray?): Intent {
    val (keysKey, valuesKey) = key + "__keys" to key + "__values"
    if (array == null) {
        removeExtra(keysKey)
        removeExtra(valuesKey)
        return this
    }
    val keys = IntArray(array.size())
    val values = BooleanArray(array.size())
    repeat(array.size()) {
        keys[it] = array.keyAt(it)
        values[it] = array.valueAt(it)
    }
    putExtra(keysKey, keys)
    putExtra(valuesKey, values)
    return this
}

/**
 * Reified T lets arrayOfNulls build an array of T at runtime, which is passed to the
 * Parcelable-array form of putExtra.
 */
inline fun <reified T : Parcelable> Intent.putLongSparseArrayReified(
    key: String,
    array: LongSparseArray<T>?
): Intent {
    val (keysKey, valuesKey) = key + "__keys" to key + "__values"
    if (array == null) {
        removeExtra(keysKey)
        removeExtra(valuesKey)
        return this
    }
    val keys = LongArray(array.size())
    val values = arrayOfNulls<T>(array.size())
    repeat(array.size()) {
        keys[it] = array.keyAt(it)
        values[it] = array.valueAt(it)
    }
    putExtra(keysKey, keys)
    putExtra(valuesKey, values)
    return this
}

fun <T : Parcelable> Intent.putLongSparseArray(
    key: String,
    clazz: Class<T>,
    array: LongSparseArray<T>?
): Intent {
    val (keysKey, valuesKey) = key + "__keys" to key + "__values"
    if (array == null) {
        removeExtra(keysKey)
        removeExtra(valuesKey)
        return this
    }
    val keys = LongArray(array.size())
    // Without a reified type, reflection builds a runtime array of clazz so that the values are
    // stored as a Parcelable array.
    val values = java.lang.reflect.Array.newInstance(clazz, array.size()) as Array<T>
    repeat(array.size()) {
        keys[it] = array.keyAt(it)
        values[it] = array.valueAt(it)
    }
    putExtra(keysKey, keys)
    putExtra(valuesKey, values)
    return this
}

/**
 * A null enum stores a null string extra, which getEnum and reifiedGetEnum read back as null.
 */
fun <T : Enum<T>> Intent.putEnum(key: String, e: T?): Intent = putExtra(key, e?.name)

fun <T : Enum<T>> Intent.putEnumList(key: String, list: List<T>?): Intent {
    // List order is kept, so getEnumList and reifiedGetEnumList return the constants in the same
    // order.
    return putStringArrayListExtra(key, list?.let { enums -> ArrayList(enums.map { it.name }) })
}

@Suppress("unused")
inline fun <reified T : Enum<T>> Intent.reifiedGetEnum(key: String): T? {
    // enumValueOf throws IllegalArgumentException when the stored name is not a constant of T.
    return getStringExtra(key)?.let { enumValueOf<T>(it) }
}

@Suppress("unused")
inline fun <reified T : Enum<T>> Intent.reifiedGetEnumList(key: String): List<T>? {
    return getStringArrayListExtra(key)?.map { name -> enumValueOf<T>(name) }
}

/**
 * extract runs only when both derived extras exist; if either is missing, the result is null
 * without calling it.
 */
fun <T> Intent.getKeyValueType(key: String, extract: Intent.(String, String) -> T?): T? {
    val (keysKey, valuesKey) = key + "__keys" to key + "__values"
    return if (hasExtra(keysKey) && hasExtra(valuesKey)) {
        extract(keysKey, valuesKey)
    } else {
        null
    }
}

fun Intent.getSparseIntArray(key: String): SparseIntArray? {
    val (keysKey, valuesKey) = key + "__keys" to key + "__values"
    return if (hasExtra(keysKey) && hasExtra(valuesKey)) {
        val keys = getIntArrayExtra(keysKey)
        val values = getIntArrayExtra(valuesKey)
        // The typed Intent getters return null when an extra holds a different type, and in that
        // case this returns null as well.
        if (keys != null && values != null) {
            SparseIntArray(keys.size).apply {
                repeat(keys.size) {
                    // Pairs are rebuilt by index, so values must be at least as long as keys; for
                    // example, keys [3, 7] with values [10, 20] give {3: 10, 7: 20}.
                    put(keys[it], values[it])
                }
            }
        } else {
            null
        }
    } else {
        null
    }

}

fun Intent.getSparseLongArray(key: String): SparseLongArray? {
    val (keysKey, valuesKey) = key + "__keys" to key + "__values"
    return if (hasExtra(keysKey) && hasExtra(valuesKey)) {
        val keys = getIntArrayExtra(keysKey)
        val values = getLongArrayExtra(valuesKey)
        if (keys != null && values != null) {
            SparseLongArray(keys.size).apply {
                repeat(keys.size) {
                    put(keys[it], values[it])
                }
            }
        } else {
            null
        }
    } else {
        null
    }

}

fun Intent.getSparseBooleanArray(key: String): SparseBooleanArray? {
    val (keysKey, valuesKey) = key + "__keys" to key + "__values"
    return if (hasExtra(keysKey) && hasExtra(valuesKey)) {
        val keys = getIntArrayExtra(keysKey)
        val values = getBooleanArrayExtra(valuesKey)
        if (keys != null && values != null) {
            SparseBooleanArray(keys.size).apply {
                repeat(keys.size) {
                    put(keys[it], values[it])
                }
            }
        } else {
            null
        }
    } else {
        null
    }

}

inline fun <reified T : Parcelable> Intent.getLongSparseArray(key: String): LongSparseArray<T>? {
    val (keysKey, valuesKey) = key + "__keys" to key + "__values"
    return if (hasExtra(keysKey) && hasExtra(valuesKey)) {
        val keys = getLongArrayExtra(keysKey)
        // On API 33 and above the typed getter filters by T; below that, the untyped array is
        // checked element by element.
        val values = if (Build.VERSION.SDK_INT >= 33) {
            getParcelableArrayExtra(valuesKey, T::class.java)
        } else {
            // The untyped array is kept only if every element is a T
            getParcelableArrayExtra(valuesKey)?.let { parcelables ->
                if (parcelables.all { it is T }) Array(parcelables.size) { parcelables[it] as T } else null
            }
        }
        // Missing or mistyped keys or values give null rather than a partial array.
        if (keys != null && values != null) {
            LongSparseArray<T>(keys.size).apply {
                repeat(keys.size) {
                    put(keys[it], values[it])
                }
            }
        } else {
            null
        }
    } else {
        null
    }
}

fun <T : Parcelable> Intent.getLongSparseArray(
    key: String,
    clazz: Class<T>
): LongSparseArray<T>? {
    val (keysKey, valuesKey) = key + "__keys" to key + "__values"
    return if (hasExtra(keysKey) && hasExtra(valuesKey)) {
        val keys = getLongArrayExtra(keysKey)
        // The values come from the compat helper, using clazz in place of a reified type.
        val values = getParcelableArrayExtraCompat<T>(valuesKey, clazz)
        if (keys != null && values != null) {
            LongSparseArray<T>(keys.size).apply {
                repeat(keys.size) {
                    put(keys[it], values[it] as? T)
                }
            }
        } else {
            null
        }
    } else {
        null
    }
}

fun <T : Enum<T>> Intent.getEnum(key: String, clazz: Class<T>): T? {
    // java.lang.Enum.valueOf throws IllegalArgumentException for a name that is not a constant of
    // clazz.
    return getStringExtra(key)?.let { java.lang.Enum.valueOf(clazz, it) }
}

fun <T : Enum<T>> Intent.getEnumList(key: String, clazz: Class<T>): List<T>? {
    // The result is an ArrayList sized up front, holding the constants in their stored order.
    return getStringArrayListExtra(key)?.let { list -> list.mapTo(ArrayList(list.size)) { java.lang.Enum.valueOf(clazz, it) } }
}

/*
 * Writes sparse arrays to a Parcel as a size int followed by key/value pairs, with -1 marking
 * null, and reads them back field by field in the same order. Each write must be matched by the
 * corresponding read at the same parcel position. LongSparseArray values go through writeValue and
 * readValue.
 */
@file:JvmName("ParcelUtil")

package com.gardenor.util.parcel

import android.os.Parcel
import android.util.LongSparseArray
import android.util.SparseIntArray
import android.util.SparseLongArray

fun Parcel.writeSparseIntArray(array: SparseIntArray?) {
    if (array == null) writeInt(-1) else {
        writeInt(array.size())
        repeat(array.size()) {
            val (i, v) = array.keyAt(it) to array.valueAt(it)
            writeInt(i)
            writeInt(v)
        }
    }
}

fun Parcel.writeSparseLongArray(array: SparseLongArray?) {
    if (array == null) writeInt(-1) else {
        writeInt(array.size())
        repeat(array.size()) {
            val (i, v) = array.keyAt(it) to array.valueAt(it)
            writeInt(i)
            writeLong(v)
        }
    }
}

fun Parcel.writeLongSparseArray(array: LongSparseArray<*>?) {
    if (array == null) writeInt(-1) else {
        writeInt(array.size())
        repeat(array.size()) {
            val (i, v) = array.keyAt(it) to array.valueAt(it)
            writeLong(i)
            // writeValue tags each value with its type, so readLongSparseArray can read it back
            // without knowing the element layout.
            writeValue(v)
        }
    }
}

fun Parcel.readSparseIntArray(): SparseIntArray? {
    // Any negative size reads as null. Size 0 gives an empty array. Size 2 reads key, value, key,
    // value.
    return when (val size = readInt()) {
        in Int.MIN_VALUE..-1 -> null
        0 -> SparseIntArray(0)
        else -> SparseIntArray(size).apply {
            repeat(size) { put(readInt(), readInt()) }
        }
    }
}

fun Parcel.readSparseLongArray(): SparseLongArray? {
    return when (val size = readInt()) {
        in Int.MIN_VALUE..-1 -> null
        0 -> SparseLongArray(0)
        else -> SparseLongArray(size).apply {
            repeat(size) { put(readInt(), readLong()) }
        }
    }
}

inline fun <reified T> Parcel.readLongSparseArrayReified(): LongSparseArray<T>? = readLongSparseArray(T::class.java)

fun <T> Parcel.readLongSparseArray(clazz: Class<T>): LongSparseArray<T>? {
    return when (val size = readInt()) {
        in Int.MIN_VALUE..-1 -> null
        0 -> LongSparseArray(0)
        else -> LongSparseArray<T>(size).apply {
            // readValue resolves classes with the loader of clazz.
            repeat(size) { put(readLong(), readValue(clazz.classLoader) as? T) }
        }
    }
}

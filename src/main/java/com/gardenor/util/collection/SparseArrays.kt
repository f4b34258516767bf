/*
 * Adds Kotlin-style helpers to the Android sparse array classes keyed by int or long: positional
 * traversal, any/all checks, content equality, builders from arrays, iterables, sequences and
 * pairs, += insertion, and sequence wrappers. Traversal goes by position from 0 to size()-1, which
 * follows each array's sorted key order. The contentEquals variants are built on forEachIndexed
 * and use its inline lambda to return false from the outer function at the first mismatch. Every
 * builder fills a new array with put, so when a key repeats, the value supplied last stays.
 */
package com.gardenor.util.collection

import android.os.Build
import android.util.LongSparseArray
import android.util.SparseArray
import android.util.SparseBooleanArray
import android.util.SparseIntArray
import android.util.SparseLongArray

/**
 * Passes each entry's position, key and value to action, in ascending key order. The size is read
 * once before the loop. Because the function is inline, a return inside action can leave the
 * calling function, and contentEquals relies on that.
 */
inline fun <T> SparseArray<T>.forEachIndexed(action: (index: Int, key: Int, value: T) -> Unit): Unit {
    val count = size()
    for (i in 0 until count) {
        action(i, keyAt(i), valueAt(i))
    }
}

/**
 * Keys must match and values must be equal by ==. For example, {1=null} against {2=null} has equal
 * sizes but fails, because indexOfKey(1) is negative in the second array even though other[1]
 * reads null.
 */
fun <T> SparseArray<T>.contentEquals(other: SparseArray<*>?): Boolean =
    // From API 31 this resolves to the platform member function
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) contentEquals(other)
    else when {
        // A null other gives false, even when the receiver is empty.
        other == null -> false
        // Equal sizes plus every receiver key being found with an equal value means the key sets
        // match. A missing key reads as null, so key presence is checked with indexOfKey as well.
        size() != other.size() -> false
        else -> forEachIndexed { _, key, value -> if (other.indexOfKey(key) < 0 || value != other[key]) return false; }.let { true }
    }

/**
 * other[key] gives false for a missing key, so a stored false cannot be told apart from an absent
 * key. Key presence is therefore checked with indexOfKey as well.
 */
fun SparseBooleanArray.contentEquals(other: SparseBooleanArray?): Boolean =
    when {
        // The return false inside the lambda leaves contentEquals itself. If the loop finishes,
        // forEachIndexed yields Unit and let turns that into true.
        other == null -> false
        // The size check is needed alongside the per-key check: without it, a receiver {1=true}
        // would pass against other {1=true, 2=false}, since only the receiver's keys are visited.
        size() != other.size() -> false
        else -> forEachIndexed { _, key, value ->
            if (other.indexOfKey(key) < 0 || value != other[key]) return false;
        }.let { true }
    }

/**
 * A missing key reads as 0, so key presence is checked with indexOfKey as well.
 */
fun SparseIntArray.contentEquals(other: SparseIntArray?): Boolean =
    when {
        // Example: a receiver {5=0} against other {6=0} has size 1 on both sides, and other[5]
        // reads 0, but indexOfKey(5) is negative, so the result is false.
        other == null -> false
        size() != other.size() -> false
        else -> forEachIndexed { _, key, value ->
            if (other.indexOfKey(key) < 0 || value != other[key]) return false;
        }.let { true }
    }

/**
 * Same positional traversal as the SparseArray variant, with Boolean values.
 */
inline fun SparseBooleanArray.forEachIndexed(action: (index: Int, key: Int, value: Boolean) -> Unit): Unit {
    val count = size()
    for (i in 0 until count) {
        action(i, keyAt(i), valueAt(i))
    }
}

/**
 * Values are compared with equals(). A key missing in other reads as null, so key presence is
 * checked with indexOfKey as well.
 */
inline fun <T> LongSparseArray<T>.contentEquals(other: LongSparseArray<*>?): Boolean =
    when {
        // Being inline itself, this variant inlines forEachIndexed and its early return into the
        // caller. Keys here are Long.
        other == null -> false
        size() != other.size() -> false
        else -> forEachIndexed { _, key, value ->
            if (other.indexOfKey(key) < 0 || value != other[key]) return false;
        }.let { true }
    }

/**
 * Positional traversal for int values, used by SparseIntArray.contentEquals.
 */
inline fun SparseIntArray.forEachIndexed(action: (index: Int, key: Int, value: Int) -> Unit): Unit {
    val count = size()
    for (i in 0 until count) {
        action(i, keyAt(i), valueAt(i))
    }
}

/**
 * Positional traversal for long values, used by SparseLongArray.contentEquals.
 */
inline fun SparseLongArray.forEachIndexed(action: (index: Int, key: Int, value: Long) -> Unit): Unit {
    val count = size()
    for (i in 0 until count) {
        action(i, keyAt(i), valueAt(i))
    }
}

/**
 * Keys passed to action are Long.
 */
inline fun <T> LongSparseArray<T>.forEachIndexed(action: (index: Int, key: Long, value: T) -> Unit): Unit {
    val count = size()
    for (i in 0 until count) {
        action(i, keyAt(i), valueAt(i))
    }
}

/**
 * Stops at the first entry the predicate accepts. An empty array gives false without calling the
 * predicate.
 */
inline fun SparseIntArray.any(predicate: (key: Int, value: Int) -> Boolean): Boolean {
    val count = size()
    for (i in 0 until count) {
        if (predicate(keyAt(i), valueAt(i))) return true
    }
    return false
}

inline fun SparseBooleanArray.any(predicate: (key: Int, value: Boolean) -> Boolean): Boolean {
    val count = size()
    for (i in 0 until count) {
        if (predicate(keyAt(i), valueAt(i))) return true
    }
    return false
}

inline fun SparseLongArray.any(predicate: (key: Int, value: Long) -> Boolean): Boolean {
    val count = size()
    for (i in 0 until count) {
        if (predicate(keyAt(i), valueAt(i))) return true
    }
    return false
}

/**
 * Entries are checked in key order, so the predicate sees the smallest keys first.
 */
inline fun <T> SparseArray<T>.any(predicate: (key: Int, value: T) -> Boolean): Boolean {
    val count = size()
    for (i in 0 until count) {
        if (predicate(keyAt(i), valueAt(i))) return true
    }
    return false
}

inline fun <T> LongSparseArray<T>.any(predicate: (key: Long, value: T) -> Boolean): Boolean {
    val count = size()
    for (i in 0 until count) {
        if (predicate(keyAt(i), valueAt(i))) return true
    }
    return false
}

/**
 * Stops at the first entry the predicate rejects. An empty array gives true without calling the
 * predicate.
 */
inline fun SparseIntArray.all(predicate: (key: Int, value: Int) -> Boolean): Boolean {
    val count = size()
    for (i in 0 until count) {
        if (!predicate(keyAt(i), valueAt(i))) return false
    }
    return true
}

inline fun SparseBooleanArray.all(predicate: (key: Int, value: Boolean) -> Boolean): Boolean {
    val count = size()
    for (i in 0 until count) {
        if (!predicate(keyAt(i), valueAt(i))) return false
    }
    return true
}

inline fun SparseLongArray.all(predicate: (key: Int, value: Long) -> Boolean): Boolean {
    val count = size()
    for (i in 0 until count) {
        if (!predicate(keyAt(i), valueAt(i))) return false
    }
    return true
}

/**
 * Like the other all variants, this returns true for an empty array.
 */
inline fun <T> SparseArray<T>.all(predicate: (key: Int, value: T) -> Boolean): Boolean {
    val count = size()
    for (i in 0 until count) {
        if (!predicate(keyAt(i), valueAt(i))) return false
    }
    return true
}

inline fun <T> LongSparseArray<T>.all(predicate: (key: Long, value: T) -> Boolean): Boolean {
    val count = size()
    for (i in 0 until count) {
        if (!predicate(keyAt(i), valueAt(i))) return false
    }
    return true
}

/**
 * Capacity is preset to the element count. When two elements give the same key, the later one
 * replaces the earlier: elements [a, b] that both map to 3 leave {3=b}, with size 1.
 */
inline fun <T> Array<T>.sparseAssociateBy(keySelector: (T) -> Int): SparseArray<T> =
    SparseArray<T>(size).also { for (elem in this) it.put(keySelector(elem), elem) }

/**
 * Puts the pair's second value under its first as key, replacing any value already there.
 */
operator fun <T> SparseArray<T>.plusAssign(pair: IntObjectPair<out T>) = put(pair.first, pair.second)

/**
 * Same replacing put as the SparseArray version: first is the key, second the value.
 */
operator fun SparseIntArray.plusAssign(pair: IntPair) = put(pair.first, pair.second)

operator fun SparseBooleanArray.plusAssign(pair: IntBooleanPair) = put(pair.first, pair.second)

operator fun SparseLongArray.plusAssign(pair: IntLongPair) = put(pair.first, pair.second)

operator fun <T> LongSparseArray<T>.plusAssign(pair: LongObjectPair<out T>) = put(pair.first, pair.second)

/**
 * Each transformed pair goes in through +=, so a later pair with a repeated key wins.
 */
inline fun <T, V> Array<T>.sparseAssociate(transform: (T) -> IntObjectPair<out V>): SparseArray<V> =
    SparseArray<V>(size).also { map -> for (elem in this) map += transform(elem) }

inline fun <T> Array<T>.sparseAssociate(transform: (T) -> IntPair): SparseIntArray =
    SparseIntArray(size).also { map -> for (elem in this) map += transform(elem) }

inline fun <T> Array<T>.sparseAssociate(transform: (T) -> IntBooleanPair): SparseBooleanArray =
    SparseBooleanArray(size).also { map -> for (elem in this) map += transform(elem) }

inline fun <T> Array<T>.sparseAssociate(transform: (T) -> IntLongPair): SparseLongArray =
    SparseLongArray(size).also { map -> for (elem in this) map += transform(elem) }

/**
 * An Iterable has no size up front, so the array starts at its default capacity and grows as
 * entries are put.
 */
inline fun <T> Iterable<T>.sparseAssociateBy(keySelector: (T) -> Int): SparseArray<T> =
    SparseArray<T>().also { for (elem in this) it.put(keySelector(elem), elem) }

inline fun <T> Iterable<T>.sparseAssociate(transform: (T) -> IntPair): SparseIntArray =
    SparseIntArray().also { map -> for (elem in this) map += transform(elem) }

inline fun <T> Iterable<T>.sparseAssociate(transform: (T) -> IntBooleanPair): SparseBooleanArray =
    SparseBooleanArray().also { map -> for (elem in this) map += transform(elem) }

inline fun <T> Iterable<T>.sparseAssociate(transform: (T) -> IntLongPair): SparseLongArray =
    SparseLongArray().also { map -> for (elem in this) map += transform(elem) }

/**
 * Consumes the sequence once, to its end; a sequence that never ends keeps this call from
 * returning.
 */
inline fun <T> Sequence<T>.sparseAssociateBy(keySelector: (T) -> Int): SparseArray<T> =
    SparseArray<T>().also { for (elem in this) it.put(keySelector(elem), elem) }

inline fun <T> Sequence<T>.sparseAssociate(transform: (T) -> IntPair): SparseIntArray =
    SparseIntArray().also { map -> for (elem in this) map += transform(elem) }

inline fun <T> Sequence<T>.sparseAssociate(transform: (T) -> IntBooleanPair): SparseBooleanArray =
    SparseBooleanArray().also { map -> for (elem in this) map += transform(elem) }

inline fun <T> Sequence<T>.sparseAssociate(transform: (T) -> IntLongPair): SparseLongArray =
    SparseLongArray().also { map -> for (elem in this) map += transform(elem) }

/**
 * Long-keyed counterpart of sparseAssociateBy, with the same last-wins rule for repeated keys.
 */
inline fun <T> Array<T>.longSparseAssociateBy(keySelector: (T) -> Long): LongSparseArray<T> =
    LongSparseArray<T>(size).also { for (elem in this) it.put(keySelector(elem), elem) }

inline fun <T, V> Array<T>.longSparseAssociate(transform: (T) -> LongObjectPair<out V>): LongSparseArray<V> =
    LongSparseArray<V>(size).also { map -> for (elem in this) map += transform(elem) }

inline fun <T> Iterable<T>.longSparseAssociateBy(keySelector: (T) -> Long): LongSparseArray<T> =
    LongSparseArray<T>().also { for (elem in this) it.put(keySelector(elem), elem) }

inline fun <T, V> Iterable<T>.longSparseAssociate(transform: (T) -> LongObjectPair<out V>): LongSparseArray<V> =
    LongSparseArray<V>().also { map -> for (elem in this) map += transform(elem) }

inline fun <T> Sequence<T>.longSparseAssociateBy(keySelector: (T) -> Long): LongSparseArray<T> =
    LongSparseArray<T>().also { for (elem in this) it.put(keySelector(elem), elem) }

inline fun <T, V> Sequence<T>.longSparseAssociate(transform: (T) -> LongObjectPair<out V>): LongSparseArray<V> =
    LongSparseArray<V>().also { map -> for (elem in this) map += transform(elem) }

/**
 * Each asSequence call wraps the receiver in its matching sequence class and does not fill any new
 * collection.
 */
fun <T> SparseArray<T>.asSequence(): Sequence<IntObjectPair<T>> = SparseArraySequence(this)

fun SparseIntArray.asSequence(): Sequence<IntPair> = SparseIntArraySequence(this)

fun SparseBooleanArray.asSequence(): Sequence<IntBooleanPair> = SparseBooleanArraySequence(this)

fun SparseLongArray.asSequence(): Sequence<IntLongPair> = SparseLongArraySequence(this)

fun <T> LongSparseArray<T>.asSequence(): Sequence<LongObjectPair<T>> = LongSparseArraySequence(this)

/**
 * Kotlin picks the most specific overload from the pair types: 1 to 2 builds a SparseIntArray, 1
 * to 2L a SparseLongArray, and 3L to "x" a LongSparseArray. With no Boolean overload, 1 to true
 * builds a SparseArray<Boolean>. Capacity equals the pair count, and a repeated key keeps its last
 * value.
 */
fun <T> sparseArrayOf(vararg pairs: Pair<Int, T>) = SparseArray<T>(pairs.size).apply {
    for ((key, value) in pairs) {
        put(key, value)
    }
}

fun sparseArrayOf(vararg pairs: Pair<Int, Int>) = SparseIntArray(pairs.size).apply {
    for ((key, value) in pairs) {
        put(key, value)
    }
}

fun sparseArrayOf(vararg pairs: Pair<Int, Long>) = SparseLongArray(pairs.size).apply {
    for ((key, value) in pairs) {
        put(key, value)
    }
}

fun <T> sparseArrayOf(vararg pairs: Pair<Long, T>) = LongSparseArray<T>(pairs.size).apply {
    for ((key, value) in pairs) {
        put(key, value)
    }
}

/**
 * A missing key reads as 0L, so key presence is checked with indexOfKey to tell a stored 0 apart
 * from an absent key.
 */
fun SparseLongArray.contentEquals(other: SparseLongArray?): Boolean =
    when {
        // As in the other variants, a size mismatch, or any receiver key that is absent or
        // different in other, gives false. For example, {2=0L} against {3=0L} fails at
        // indexOfKey(2).
        other == null -> false
        size() != other.size() -> false
        else -> forEachIndexed { _, key, value ->
            if (other.indexOfKey(key) < 0 || value != other[key]) return false;
        }.let { true }
    }

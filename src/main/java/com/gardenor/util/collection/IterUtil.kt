/*
 * Null-tolerant helpers and small conversions for Kotlin and Java collections, arrays, enum sets
 * and maps, and androidx maps. Each function stands alone and keeps no shared state. Null
 * receivers count as empty, so they give true, -1, false, null or no effect instead of throwing.
 * Several builders size their result from the receiver's size and then fill it by index, so the
 * receiver must not change while they run.
 */
@file:JvmName("IterUtil")

package com.gardenor.util.collection

import androidx.collection.SimpleArrayMap
import java.util.Collections
import java.util.EnumMap
import java.util.EnumSet
import java.util.LinkedHashSet
import kotlin.collections.contains
import kotlin.collections.indexOf

//region Emptiness

fun <T> Iterable<T>?.isEmpty(): Boolean = this == null || none()

// Generic array
fun <T> Array<T>?.isEmpty(): Boolean = this == null || size == 0

// Primitive arrays
fun IntArray?.isEmpty(): Boolean = this == null || size == 0
//endregion

//region iterators

fun <T> emptyIterator() = Collections.emptyIterator<T>()
//endregion

//region Query

fun <T> Array<T>?.indexOf(value: T) = this?.indexOf(value) ?: -1

fun <T> Array<T>?.contains(value: T) = this != null && contains(value)
//endregion

//region Mutation

fun <T> MutableIterable<T?>?.removeNulls() {
	// Removing through the iterator lets the collection shrink while it is walked; a null receiver
	// is skipped.
	this?.iterator()?.run {
		while (hasNext()) if (next() == null) remove()
	}
}
//endregion

fun <T> Iterable<T>?.getLast(): T? = this?.lastOrNull()

/**
 * Allocates an array whose runtime element type is clazz and whose length is the collection's
 * size, then fills it in iteration order; a null receiver gives null.
 */
fun <S, T : S> Collection<T>?.toArray(clazz: Class<S>): Array<S>? = if (this == null) {
	null
} else {
	@Suppress("UNCHECKED_CAST")
	val result = java.lang.reflect.Array.newInstance(clazz, size) as Array<S>

	val iterator = iterator()
	for (i in result.indices) result[i] = iterator.next()

	result
}

inline fun <reified T> Array<T>.cut(value: Int): List<List<T>> = toList().cut(value)

/**
 * Splits the list into consecutive chunks of value elements, the last one shorter if needed; for
 * example, five items with value 2 give [a, b], [c, d], [e]. A value of 0, or one larger than
 * size, returns the list itself as the only chunk.
 */
fun <T> List<T>.cut(value: Int): List<List<T>> = when {
	value == 0 || value > size -> listOf(this)
	else -> ArrayList<List<T>>().let { result ->
		var buffer = ArrayList<T>()
		// TODO Optimize
		for (i in 0 until size) {
			if (i > 0 && i % value == 0) {
				result += buffer
				buffer = ArrayList()
			}

			buffer.add(this[i])
		}

		// Flushes the last chunk, which may be partial, left over after the loop.
		if (buffer.isNotEmpty()) result += buffer

		result
	}
}

fun <T> concat(vararg lists: List<T>): List<T> = when (lists.size) {
	0 -> emptyList()
	// A single list is returned as the same instance, not as a copy.
	1 -> lists[0]
	else -> ArrayList<T>().also { result -> for (list in lists) result += list }
}

fun <T> merge(vararg lists: List<T>): Set<T> = when (lists.size) {
	0 -> emptySet()
	1 -> lists[0].toSet()
	// Duplicates are dropped and first-seen order is kept; with two lists, Kotlin's union gives
	// the same result as the loop below.
	2 -> lists[0] union lists[1]
	else -> LinkedHashSet<T>().also { result -> for (list in lists) result += list }
}

/**
 * Each wrapper is backed by the receiver and locks on itself, but iterating it still needs an
 * explicit synchronized block on the wrapper.
 */
fun <T> Collection<T>.toConcurrent(): Collection<T> = Collections.synchronizedCollection(this)
fun <T> List<T>.toConcurrent(): List<T> = Collections.synchronizedList(this)
fun <T> Set<T>.toConcurrent(): Set<T> = Collections.synchronizedSet(this)
fun <K, V> Map<K, V>.toConcurrent(): Map<K, V> = Collections.synchronizedMap(this)

fun <T> Array<T>.asCollection(): Collection<T> = ArrayAsCollection(this)

/**
 * Removes only the first entry, in the map's iteration order, that matches predicate; because run
 * is inline, the return exits the whole function.
 */
fun <K, V> MutableMap<K, V>.removeFirst(predicate: (K, V) -> Boolean) {
	entries.iterator()
		.run {
			while (hasNext()) {
				next().run {
					if (predicate(key, value)) {
						remove()
						return
					}
				}
			}
		}
}

inline fun IntIterator.forEach(action: (Int) -> Unit) {
	while (hasNext()) action(nextInt())
}

/**
 * Lets callers write map[key] = value and returns the previous value or null.
 */
inline operator fun <K, V> SimpleArrayMap<K, V>.set(key: K, value: V): V? = put(key, value)

inline fun <reified E : Enum<E>> emptyEnumSet(): EnumSet<E> = EnumSet.noneOf(E::class.java)

inline fun <reified E : Enum<E>> enumSetOf(vararg values: E): EnumSet<E> = when {
	values.isEmpty() -> EnumSet.noneOf(E::class.java)
	values.size == 1 -> EnumSet.of(values[0])
	else -> EnumSet.noneOf(E::class.java).also {
		for (value in values.indices) {
			it.add(values[value])
		}
	}
}

inline fun <reified E : Enum<E>> fullEnumSet(): EnumSet<E> = EnumSet.allOf(E::class.java)

inline fun <reified K : Enum<K>, V> enumMap(): EnumMap<K, V> = EnumMap(K::class.java)

inline fun <reified K : Enum<K>, V> enumMapOf(vararg pairs: Pair<K, V>): EnumMap<K, V> = EnumMap<K, V>(K::class.java).apply {
	for ((key, value) in pairs) {
		put(key, value)
	}
}

inline fun <K, V, reified R> Map<K, V>.mapToArray(transform: (Map.Entry<K, V>) -> R): Array<R?> = arrayOfNulls<R>(size).also { result ->
	entries.forEachIndexed { index, entry -> result[index] = transform(entry) }
}

inline fun <T, reified R> Collection<T>.mapToArray(transform: (T) -> R): Array<R?> = arrayOfNulls<R>(size).also { result ->
	forEachIndexed { index, element -> result[index] = transform(element) }
}

inline fun <T> Collection<T>.mapToIntArray(transform: (T) -> Int): IntArray = IntArray(size).also { result ->
	forEachIndexed { index, element -> result[index] = transform(element) }
}

inline fun <T, reified R> Array<T>.mapToArray(transform: (T) -> R): Array<R> = Array(size) { index ->
	transform(this[index])
}

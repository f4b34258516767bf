/*
 * Provides a SparseArray whose contents can be observed as LiveData. The constructor clones the
 * initial array into the backing store, wraps that store in an ImmutableSparseArray as the emitted
 * view, and clones again for each snapshot. Reads go straight to the backing array; each mutator
 * changes it and then calls refresh, so observers are notified once per call, even when the call
 * changed nothing.
 */
package com.gardenor.util.lifecycle

import android.util.SparseArray
import androidx.core.util.containsKey
import androidx.core.util.containsValue
import androidx.core.util.forEach
import androidx.core.util.putAll
import com.gardenor.util.collection.internal.ImmutableSparseArray

class LiveSparseArray<T> : LiveDataCollection<SparseArray<T>, SparseArray<T>>, Cloneable {

	constructor(initValues: SparseArray<T> = SparseArray<T>())
		: super(initValues, SparseArray<T>::clone, SparseArray<T>::clone, ::ImmutableSparseArray)

	fun forEach(action: (Int, T) -> Boolean) = collection.forEach { key, value -> action(key, value) }

	fun size(): Int = collection.size()

	/**
	 * The constructor clones the passed backing array, so the new instance gets its own backing
	 * array; the stored values themselves are not cloned.
	 */
	override fun clone(): LiveSparseArray<T> = LiveSparseArray<T>(collection)
	operator fun get(key: Int): T? = collection.get(key)
	operator fun get(key: Int, valueIfKeyNotFound: T): T = collection.get(key, valueIfKeyNotFound)
	fun contains(key: Int): Boolean = collection.containsKey(key)
	fun containsKey(key: Int): Boolean = collection.containsKey(key)
	fun containsValue(value: T): Boolean = collection.containsValue(value)

	operator fun set(key: Int, value: T) = put(key, value)

	/**
	 * SparseArray append is cheapest when the key exceeds every existing key.
	 */
	fun append(key: Int, value: T) = internalGetCollection().append(key, value).also { refresh() }

	fun clear() = internalGetCollection().clear().also { refresh() }

	fun delete(key: Int) = internalGetCollection().delete(key).also { refresh() }

	fun put(key: Int, value: T) = internalGetCollection().put(key, value).also { refresh() }

	fun putAll(other: SparseArray<T>) = internalGetCollection().putAll(other).also { refresh() }

	fun remove(key: Int) = internalGetCollection().remove(key).also { refresh() }

	fun removeAt(index: Int) = internalGetCollection().removeAt(index).also { refresh() }

	fun removeAtRange(index: Int, size: Int) = internalGetCollection().removeAtRange(index, size).also { refresh() }

	/**
	 * Clears, then copies in, and refreshes only once at the end, so no refresh is issued for the
	 * emptied intermediate state.
	 */
	override fun replace(collection: SparseArray<T>) = internalGetCollection().run {
		clear()
		putAll(collection)
		refresh()
	}

	fun setValueAt(index: Int, value: T) = internalGetCollection().setValueAt(index, value).also { refresh() }

	val isEmpty: Boolean get() = size() == 0
	val isNotEmpty: Boolean get() = size() != 0
	fun keyAt(index: Int): Int = collection.keyAt(index)
	fun valueAt(index: Int): T? = collection.valueAt(index)
	fun indexOfKey(key: Int): Int = collection.indexOfKey(key)
	fun indexOfValue(value: T): Int = collection.indexOfValue(value)
	override fun toString() = collection.toString()
}

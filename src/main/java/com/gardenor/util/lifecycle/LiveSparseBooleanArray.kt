/*
 * Keeps a SparseBooleanArray behind the LiveDataCollection base. Reads such as get, keyAt and
 * indexOfKey go straight to collection. Each write first calls internalGetCollection(), changes
 * the array it returns, then calls refresh(). SparseBooleanArray::clone is passed as both
 * conversion functions, and ImmutableSparseBooleanArray's constructor as the wrapper.
 */
package com.gardenor.util.lifecycle

import android.util.SparseBooleanArray
import androidx.core.util.putAll
import com.gardenor.util.collection.internal.ImmutableSparseBooleanArray

class LiveSparseBooleanArray(
	initValues: SparseBooleanArray = SparseBooleanArray()
) : LiveDataCollection<SparseBooleanArray, SparseBooleanArray>(initValues, SparseBooleanArray::clone, SparseBooleanArray::clone, ::ImmutableSparseBooleanArray), Cloneable {
	// Calls action for every entry and refreshes once if any call returned true
	fun forEach(action: (key: Int, value: Boolean) -> Boolean) {
		// Calls internalGetCollection() before the loop, as every write path in this class does,
		// so an action that edits entries starts from the same state a write would.
		internalGetCollection()
		var changed = false
		// action sits before the ||, so it runs for every entry; written as changed ||
		// action(...), it would be skipped after the first true.
		for (i in 0 until collection.size()) changed = action(collection.keyAt(i), collection.valueAt(i)) || changed
		// Refreshes once per call however many actions returned true. For example, three entries
		// with two true answers give a single refresh, and all-false answers give none.
		if (changed) refresh()
	}

	fun size() = collection.size()

	fun contains(key: Int) = collection.indexOfKey(key) >= 0

	/**
	 * Hands the current contents to a new instance as its initValues.
	 */
	public override fun clone() = LiveSparseBooleanArray(collection)

	fun get(key: Int) = collection.get(key)

	fun containsKey(key: Int) = collection.indexOfKey(key) >= 0

	fun get(key: Int, valueIfKeyNotFound: Boolean) = collection.get(key, valueIfKeyNotFound)

	fun containsValue(value: Boolean) = collection.indexOfValue(value) >= 0

	operator fun set(key: Int, value: Boolean) = put(key, value)

	fun append(key: Int, value: Boolean) = internalGetCollection().append(key, value).also { refresh() }

	fun clear() = internalGetCollection().clear().also { refresh() }

	fun delete(key: Int) = internalGetCollection().delete(key).also { refresh() }

	/**
	 * Refreshes after every put, even when the key already held the same value; delete likewise
	 * refreshes for an absent key.
	 */
	fun put(key: Int, value: Boolean) = internalGetCollection().put(key, value).also { refresh() }

	fun putAll(other: SparseBooleanArray) = internalGetCollection().putAll(other).also { refresh() }

	/**
	 * Indexes run from 0 until size() in ascending key order, as SparseBooleanArray keeps them.
	 */
	fun removeAt(index: Int) = internalGetCollection().removeAt(index).also { refresh() }

	/**
	 * Inside with, clear and putAll resolve to the raw array, not this class's refreshing
	 * versions, so the whole replacement ends in a single refresh.
	 */
	public override fun replace(collection: SparseBooleanArray) = with(internalGetCollection()) {
		clear()
		putAll(collection)
		refresh()
	}

	fun setValueAt(index: Int, value: Boolean) = internalGetCollection().setValueAt(index, value).also { refresh() }

	fun isEmpty() = collection.size() == 0

	fun isNotEmpty() = collection.size() != 0

	fun keyAt(index: Int) = collection.keyAt(index)

	fun valueAt(index: Int) = collection.valueAt(index)

	fun indexOfKey(key: Int) = collection.indexOfKey(key)

	fun indexOfValue(value: Boolean) = collection.indexOfValue(value)

	override fun toString() = collection.toString()
}

/*
 * Adapts StateFlowCollection to Android SparseArray: the constructor and snapshot clone, and
 * collectors see an ImmutableSparseArray view. Mutators delegate to SparseArray methods that
 * return Unit, so the default predicate refreshes on every call, even a delete of a missing key.
 * Readers query the backing array directly and never emit.
 */
package com.gardenor.util.coroutines

import android.os.Build
import android.util.SparseArray
import androidx.core.util.isEmpty
import androidx.core.util.isNotEmpty
import androidx.core.util.keyIterator
import androidx.core.util.putAll
import androidx.core.util.valueIterator
import com.gardenor.util.collection.internal.ImmutableSparseArray

class StateFlowSparseArray<T>(initValues: SparseArray<T> = SparseArray()) : StateFlowCollection<SparseArray<T>, SparseArray<T>>(
    collection = initValues,
    toMutableCollection = { it.clone() },
    toCollection = { it.clone() },
    immutableViewCreator = { ImmutableSparseArray(it) }
), Cloneable {
    // The action is evaluated before the || so it runs for every index while a true result stays
    // sticky. For example, results false, true, false give exactly one refresh at the end.
    fun forEach(action: (key: Int, value: T) -> Boolean) = internalGetCollection().run {
        var changed = false
        for (i in 0 until size()) {
            changed = action(keyAt(i), valueAt(i)) || changed
        }
        if (changed) refresh()
    }

    fun size(): Int = collection.size()

    fun append(key: Int, value: T) = doAndUpdate { it.append(key, value) }
    fun clear() = doAndUpdate { it.clear() }
    fun containsKey(key: Int): Boolean = collection.indexOfKey(key) >= 0
    fun containsValue(value: T): Boolean = collection.indexOfValue(value) >= 0
    fun delete(key: Int) = doAndUpdate { it.delete(key) }
    operator fun get(key: Int): T? = collection[key]
    operator fun get(key: Int, valueIfKeyNotFound: T?): T? = collection[key, valueIfKeyNotFound]
    fun put(key: Int, value: T) = doAndUpdate { it.put(key, value) }
    fun putAll(other: SparseArray<T>) = doAndUpdate { it.putAll(other) }
    fun remove(key: Int) = doAndUpdate { it.remove(key) }
    fun removeAt(index: Int) = doAndUpdate { it.removeAt(index) }
    fun removeAtRange(index: Int, size: Int) = doAndUpdate { it.removeAtRange(index, size) }
    // Clears and refills the same backing array, so the view stays valid and both steps cause one
    // refresh.
    override fun replace(collection: SparseArray<T>) = doAndUpdate { it.clear(); it.putAll(collection) }
    fun setValueAt(index: Int, value: T) = doAndUpdate { it.setValueAt(index, value) }
    fun isEmpty(): Boolean = collection.isEmpty()
    fun isNotEmpty(): Boolean = collection.isNotEmpty()
    operator fun set(key: Int, value: T) = put(key, value)
    fun keyAt(index: Int): Int = collection.keyAt(index)
    fun valueAt(index: Int): T? = collection.valueAt(index)
    fun indexOfKey(key: Int): Int = collection.indexOfKey(key)
    fun indexOfValue(value: T): Int = collection.indexOfValue(value)
    // SparseArray.contains exists only from API 30, and older versions fall back to the indexOfKey
    // check.
    operator fun contains(key: Int): Boolean = if (Build.VERSION.SDK_INT >= 30) collection.contains(key) else containsKey(key)
    fun keyIterator(): IntIterator = collection.keyIterator()
    fun valueIterator(): Iterator<T> = collection.valueIterator()

    override fun toString(): String = collection.toString()

    // The constructor clones the array, so the copy has its own storage and its own flow.
    public override fun clone(): StateFlowSparseArray<T> = StateFlowSparseArray(collection)
}

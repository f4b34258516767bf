/*
 * Wraps a mutable map so that every change made through its map methods or its key, value and
 * entry views is followed by a call to refresh() from LiveDataCollection. Reads go to the
 * inherited collection property, while writes first take the map from internalGetCollection() and
 * then call refresh(). The two conversion functions passed to the base class turn a plain map into
 * the mutable working map and turn that back into a read-only snapshot. The view properties wrap
 * the backing map's own views, so a change made through a view reaches the map and triggers the
 * same refresh.
 */
package com.gardenor.util.lifecycle

import com.gardenor.util.collection.internal.ImmutableMapView
import java.util.function.BiConsumer
import java.util.function.BiFunction
import java.util.function.Function
import java.util.function.Predicate

class MutableLiveMap<K, V : Any>(
        initValues: Map<K, V> = emptyMap(),
        toMutableCollection: (Map<K, V>) -> MutableMap<K, V> = { it.toMutableMap() },
        toCollection: (MutableMap<K, V>) -> Map<K, V> = { it.toMap() }
) : LiveDataCollection<Map<K, V>, MutableMap<K, V>>(
        initValues, toMutableCollection, toCollection, ::ImmutableMapView
), MutableMap<K, V> {

    // Built lazily on first access; removals through this view run on the backing entry set and
    // refresh only when the delegate reports a change.
    override val entries: MutableSet<MutableMap.MutableEntry<K, V>> by lazy { UpdatingSet(collection.entries) }
    override val keys: MutableSet<K> by lazy { UpdatingSet(collection.keys) }
    override val values: MutableCollection<V> by lazy { UpdatingCollection(collection.values) }
    override val size: Int get() = collection.size

    override fun containsKey(key: K) = collection.containsKey(key)

    // Returning false early keeps a null argument from reaching the backing map's containsValue.
    override fun containsValue(value: V): Boolean {
        @Suppress("SENSELESS_COMPARISON") // values may be null
        return if (value == null) false
        else collection.containsValue(value)
    }

    override fun get(key: K) = collection[key]

    override fun isEmpty() = collection.isEmpty()

    // Each bulk or function-based write refreshes unconditionally, even when the call leaves the
    // map unchanged.
    override fun clear() {
        internalGetCollection().clear()
        refresh()
    }

    override fun putAll(from: Map<out K, V>) {
        internalGetCollection().putAll(from)
        refresh()
    }

    override fun replaceAll(function: BiFunction<in K, in V, out V>) {
        internalGetCollection().replaceAll(function)
        refresh()
    }

    override fun compute(key: K, remappingFunction: BiFunction<in K, in V?, out V?>): V? {
        val value = internalGetCollection().compute(key, remappingFunction)
        refresh()
        return value
    }

    override fun computeIfAbsent(key: K, mappingFunction: Function<in K, out V>): V {
        val value = internalGetCollection().computeIfAbsent(key, mappingFunction)
        refresh()
        return value
    }

    override fun computeIfPresent(key: K, remappingFunction: BiFunction<in K, in V, out V?>): V? {
        val value = internalGetCollection().computeIfPresent(key, remappingFunction)
        refresh()
        return value
    }

    override fun merge(key: K, value: V, remappingFunction: BiFunction<in V, in V, out V?>): V? {
        val merged = internalGetCollection().merge(key, value, remappingFunction)
        refresh()
        return merged
    }

    // Refreshes only when the stored value differs: put("a", 1) on an empty map returns null, and
    // 1 != null, so it refreshes; repeating put("a", 1) returns 1, so it does not.
    override fun put(key: K, value: V): V? {
        val oldValue = internalGetCollection().put(key, value)
        if (oldValue != value) refresh()
        return oldValue
    }

    override fun putIfAbsent(key: K, value: V): V? {
        val oldValue = internalGetCollection().putIfAbsent(key, value)
        if (oldValue != value) refresh()
        return oldValue
    }

    // A null return means nothing was removed, because values are non-null, so no refresh happens.
    override fun remove(key: K): V? {
        val removed = internalGetCollection().remove(key)
        if (removed != null) refresh()
        return removed
    }

    override fun remove(key: K, value: V): Boolean {
        val removed = internalGetCollection().remove(key, value)
        if (removed) refresh()
        return removed
    }

    override fun replace(key: K, value: V): V? {
        val oldValue = internalGetCollection().replace(key, value)
        if (oldValue != value) refresh()
        return oldValue
    }

    // Clearing and refilling before a single refresh means the intermediate empty state is never
    // published.
    override fun replace(collection: Map<K, V>) {
        val map = internalGetCollection()
        map.clear()
        map.putAll(collection)
        refresh()
    }

    override fun replace(key: K, oldValue: V, newValue: V): Boolean {
        val replaced = internalGetCollection().replace(key, oldValue, newValue)
        if (replaced) refresh()
        return replaced
    }

    // Reads without refreshing, so an action that changes the map bypasses notification.
    override fun forEach(action: BiConsumer<in K, in V>) {
        collection.forEach(action)
    }

    override fun getOrDefault(key: K, defaultValue: V): V = collection.getOrDefault(key, defaultValue)


    // Adds only the MutableSet type; all behaviour, including refresh on change, comes from
    // UpdatingCollection.
    private inner class UpdatingSet<T>(delegate: MutableSet<T>) : UpdatingCollection<T>(delegate), MutableSet<T>
    // Queries go straight to the delegate; each mutator refreshes the outer map only when the
    // delegate reports a change, except clear, which always refreshes.
    private open inner class UpdatingCollection<T>(private val delegate: MutableCollection<T>) : MutableCollection<T> {
        override val size get() = delegate.size
        override fun iterator() = UpdatingIterator(delegate.iterator())
        override fun toString(): String = delegate.toString()

        override fun contains(element: T) = delegate.contains(element)
        override fun containsAll(elements: Collection<T>) = delegate.containsAll(elements)
        override fun isEmpty() = delegate.isEmpty()

        override fun clear() {
            delegate.clear()
            refresh()
        }

        override fun add(element: T): Boolean = delegate.add(element)
                .also { if (it) refresh() }

        override fun addAll(elements: Collection<T>): Boolean = delegate.addAll(elements)
                .also { if (it) refresh() }

        override fun remove(element: T): Boolean = delegate.remove(element)
                .also { if (it) refresh() }

        override fun removeAll(elements: Collection<T>): Boolean = delegate.removeAll(elements)
                .also { if (it) refresh() }

        override fun removeIf(filter: Predicate<in T>): Boolean = delegate.removeIf(filter)
                .also { if (it) refresh() }

        override fun retainAll(elements: Collection<T>): Boolean = delegate.retainAll(elements)
                .also { if (it) refresh() }
    }
}

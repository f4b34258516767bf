/*
 * Exposes a mutable map on top of the StateFlowCollection base: reads go straight to `collection`,
 * while mutators first call internalGetCollection(), change the map it returns, and then call
 * refresh(). The entry, key and value views are wrapped so that changes made through them follow
 * the same order. Some mutators refresh unconditionally, while others refresh only when the
 * returned value shows a change.
 */
package com.gardenor.util.coroutines

import com.gardenor.util.collection.internal.ImmutableMapView
import java.util.function.BiConsumer
import java.util.function.BiFunction
import java.util.function.Function
import java.util.function.Predicate

/**
 * By default initValues are copied with toMutableMap and toMap; callers can pass other copy
 * functions, as the enum factory does to keep EnumMap.
 */
class MutableStateFlowMap<K, V : Any>(
        initValues: Map<K, V> = emptyMap(),
        toMutableCollection: (Map<K, V>) -> MutableMap<K, V> = { it.toMutableMap() },
        toCollection: (MutableMap<K, V>) -> Map<K, V> = { it.toMap() },
) : StateFlowCollection<Map<K, V>, MutableMap<K, V>>(
        initValues,
        toMutableCollection,
        toCollection,
        ::ImmutableMapView
), MutableMap<K, V> {

    /**
     * Wraps a view of the map, refreshing the flow on every change made through it.
     */
    private open inner class UpdatingCollection<T>(private val delegate: MutableCollection<T>) : MutableCollection<T> {
        /**
         * Read-only members delegate directly, without calling internalGetCollection or refresh.
         */
        override fun containsAll(elements: Collection<T>) = delegate.containsAll(elements)

        override fun contains(element: T) = delegate.contains(element)

        override val size get() = delegate.size

        override fun isEmpty() = delegate.isEmpty()

        override fun clear() {
            // Called only for its side effect; the returned map is discarded because the delegate
            // view is what gets mutated.
            internalGetCollection()
            delegate.clear()
            refresh()
        }

        override fun add(element: T): Boolean {
            internalGetCollection()
            val added = delegate.add(element)
            // Refresh runs only when the delegate reports a change, so an add that changes nothing
            // publishes nothing.
            if (added) refresh()
            return added
        }

        override fun addAll(elements: Collection<T>): Boolean {
            internalGetCollection()
            val added = delegate.addAll(elements)
            if (added) refresh()
            return added
        }

        override fun remove(element: T): Boolean {
            internalGetCollection()
            val removed = delegate.remove(element)
            if (removed) refresh()
            return removed
        }

        override fun retainAll(elements: Collection<T>): Boolean {
            internalGetCollection()
            val removed = delegate.retainAll(elements)
            if (removed) refresh()
            return removed
        }

        override fun removeAll(elements: Collection<T>): Boolean {
            internalGetCollection()
            val removed = delegate.removeAll(elements)
            if (removed) refresh()
            return removed
        }

        /**
         * Iteration goes through UpdatingIterator rather than the raw delegate iterator.
         */
        override fun iterator() = UpdatingIterator(delegate.iterator())

        override fun toString() = delegate.toString()

        override fun removeIf(filter: Predicate<in T>): Boolean {
            internalGetCollection()
            val removed = delegate.removeIf(filter)
            if (removed) refresh()
            return removed
        }
    }

    /**
     * Set variant of [UpdatingCollection], used for the entries and keys views.
     */
    private inner class UpdatingSet<T>(delegate: MutableSet<T>) : UpdatingCollection<T>(delegate), MutableSet<T>

    // Each view is created once, on first access, from the matching view of `collection` at that
    // moment, and is reused afterwards.
    private val entriesSet by lazy { UpdatingSet(collection.entries) }
    private val keysSet by lazy { UpdatingSet(collection.keys) }
    private val valuesCollection by lazy { UpdatingCollection(collection.values) }

    override val entries: MutableSet<MutableMap.MutableEntry<K, V>> get() = entriesSet

    override val keys: MutableSet<K> get() = keysSet

    override val size get() = collection.size

    override val values: MutableCollection<V> get() = valuesCollection

    // Queries read `collection` directly and never call refresh.
    override fun containsKey(key: K) = collection.containsKey(key)

    override fun containsValue(value: V) = collection.containsValue(value)

    override fun get(key: K) = collection[key]

    override fun isEmpty() = collection.isEmpty()

    // clear, putAll and replaceAll refresh unconditionally, even when the map or `from` is empty.
    override fun clear() {
        internalGetCollection().clear()
        refresh()
    }

    // The previous value decides: put("a", 1) on a map holding "a"=1 returns 1 and skips refresh;
    // on a map without "a" it returns null, which differs from 1, so refresh runs.
    override fun put(key: K, value: V): V? = internalGetCollection()
            .put(key, value)
            .also { if (it != value) refresh() }

    override fun putAll(from: Map<out K, V>) {
        internalGetCollection().putAll(from)
        refresh()
    }

    override fun replaceAll(function: BiFunction<in K, in V, out V>) {
        internalGetCollection().replaceAll(function)
        refresh()
    }

    override fun forEach(action: BiConsumer<in K, in V>) {
        collection.forEach(action)
    }

    // compute and the other computing or merging methods refresh after every call, whether or not
    // the mapping changed.
    override fun compute(key: K, remappingFunction: BiFunction<in K, in V?, out V?>): V? = internalGetCollection()
            .compute(key, remappingFunction)
            .also {
                refresh()
            }

    override fun computeIfAbsent(key: K, mappingFunction: Function<in K, out V>): V = internalGetCollection()
            .computeIfAbsent(key, mappingFunction)
            .also { refresh() }

    override fun computeIfPresent(key: K, remappingFunction: BiFunction<in K, in V, out V?>): V? = internalGetCollection()
            .computeIfPresent(key, remappingFunction)
            .also { refresh() }

    override fun merge(key: K, value: V, remappingFunction: BiFunction<in V, in V, out V?>): V? = internalGetCollection()
            .merge(key, value, remappingFunction)
            .also { refresh() }

    // Refresh is skipped only when the returned value equals value; an absent key returns null, so
    // that case refreshes.
    override fun putIfAbsent(key: K, value: V): V? = internalGetCollection()
            .putIfAbsent(key, value)
            .also { if (it != value) refresh() }

    // Because V is non-null, a null return means the key was absent and there is nothing to
    // refresh.
    override fun remove(key: K): V? = internalGetCollection()
            .remove(key)
            .also { if (it != null) refresh() }

    override fun remove(key: K, value: V): Boolean = internalGetCollection()
            .remove(key, value)
            .also { if (it) refresh() }

    override fun replace(key: K, value: V): V? = internalGetCollection().replace(key, value).also {
        if (it != value) refresh()
    }

    // Inside run, `collection` is the parameter, not the property; clear and putAll act on the
    // internal map, so one refresh follows both.
    override fun replace(collection: Map<K, V>) = internalGetCollection().run {
        clear()
        putAll(collection)
        refresh()
    }

    override fun replace(key: K, oldValue: V, newValue: V): Boolean = internalGetCollection()
            .replace(key, oldValue, newValue).also {
                if (it) refresh()
            }

    override fun getOrDefault(key: K, defaultValue: V) = collection.getOrDefault(key, defaultValue)
}

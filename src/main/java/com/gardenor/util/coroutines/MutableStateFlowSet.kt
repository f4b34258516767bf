/*
 * Keeps a MutableSet on top of StateFlowCollection, which receives the starting set, a
 * copy-to-mutable function, a copy-to-read-only function and ImmutableSetView. Reads go to the
 * inherited collection property. Every mutation works on internalGetCollection() and then calls
 * refresh(). By default the conversions copy with toMutableSet and toSet, and callers can pass
 * their own.
 */
package com.gardenor.util.coroutines

import com.gardenor.util.collection.internal.ImmutableSetView
import java.util.function.Consumer
import java.util.function.Predicate

class MutableStateFlowSet<T: Any>(
    initValues: Set<T> = emptySet(),
    toMutableCollection: (Set<T>) -> MutableSet<T> = Set<T>::toMutableSet,
    toCollection: (MutableSet<T>) -> Set<T> = MutableSet<T>::toSet,
) : StateFlowCollection<Set<T>, MutableSet<T>>(
    initValues,
    toMutableCollection,
    toCollection,
    ::ImmutableSetView,
), MutableSet<T> {
    override val size: Int get() = collection.size

    override fun contains(element: T) = collection.contains(element)

    override fun containsAll(elements: Collection<T>) = collection.containsAll(elements)

    override fun isEmpty() = collection.isEmpty()

    override fun iterator(): MutableIterator<T> = UpdatingIterator(collection.iterator())

    /**
     * Each Boolean mutator calls refresh() only when the backing set reports a change. For
     * example, add(3) on {3} returns false and skips refresh().
     */
    override fun add(element: T) = internalGetCollection().add(element).also {
        if (it) refresh()
    }

    override fun addAll(elements: Collection<T>) = internalGetCollection().addAll(elements).also {
        if (it) refresh()
    }

    /**
     * clear() returns Unit and has no change flag, so refresh() runs even when the set was already
     * empty.
     */
    override fun clear() = internalGetCollection().clear().also {
        refresh()
    }

    override fun remove(element: T) = internalGetCollection().remove(element).also {
        if (it) refresh()
    }

    override fun removeAll(elements: Collection<T>) = internalGetCollection().removeAll(elements).also {
        if (it) refresh()
    }

    override fun retainAll(elements: Collection<T>) = internalGetCollection().retainAll(elements).also {
        if (it) refresh()
    }

    override fun removeIf(filter: Predicate<in T>) = internalGetCollection().removeIf(filter).also {
        if (it) refresh()
    }

    /**
     * Clears and refills the same mutable instance, then refreshes once after both steps. It
     * refreshes even when the new contents equal the old ones.
     */
    override fun replace(collection: Set<T>) {
        internalGetCollection().let {
            it.clear()
            it.addAll(collection)
            refresh()
        }
    }

    override fun forEach(action: Consumer<in T>) = collection.forEach(action)

    override fun parallelStream() = collection.parallelStream()

    override fun spliterator() = collection.spliterator()

    override fun stream() = collection.stream()
}

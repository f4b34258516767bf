/*
 * Wraps a mutable set as a live collection: reads and streams go straight to the base class's
 * collection, while every mutator edits the set from internalGetCollection() and then calls
 * refresh(). The constructor gives the base class copy functions between read-only and mutable
 * sets, plus ImmutableSetView.
 */
package com.gardenor.util.lifecycle

import com.gardenor.util.collection.internal.ImmutableSetView
import java.util.function.Consumer
import java.util.function.Predicate
import java.util.stream.Stream

/**
 * The defaults copy with toMutableSet and toSet; supply both to keep a specific set type, as the
 * EnumSet factory does.
 */
class MutableLiveSet<T>(
    initValues: Set<T> = emptySet(),
    toMutableCollection: (Set<T>) -> MutableSet<T> = Set<T>::toMutableSet,
    toCollection: (MutableSet<T>) -> Set<T> = MutableSet<T>::toSet
) : LiveDataCollection<Set<T>, MutableSet<T>>(
    initValues,
    toMutableCollection,
    toCollection,
    ::ImmutableSetView
), MutableSet<T> {

    override val size: Int get() = collection.size

    override fun contains(element: T) = collection.contains(element)
    override fun containsAll(elements: Collection<T>) = collection.containsAll(elements)
    override fun isEmpty() = collection.isEmpty()

    override fun iterator(): MutableIterator<T> = UpdatingIterator(collection.iterator())

    /**
     * refresh() runs only when the set call reports a change, so add(3) on {3} returns false and
     * refreshes nothing.
     */
    override fun add(element: T) = internalGetCollection().add(element).also {
        if (it) refresh()
    }

    override fun addAll(elements: Collection<T>) = internalGetCollection().addAll(elements).also {
        if (it) refresh()
    }

    /**
     * Unlike the other mutators, this refreshes even when the set was already empty.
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

    override fun removeIf(filter: Predicate<in T>) = internalGetCollection().removeIf(filter).also {
        if (it) refresh()
    }

    /**
     * Clearing and refilling finish before one refresh() call, which runs even if the contents end
     * up unchanged.
     */
    override fun replace(collection: Set<T>) {
        internalGetCollection().apply {
            clear()
            addAll(collection)
        }
        refresh()
    }

    override fun retainAll(elements: Collection<T>) = internalGetCollection().retainAll(elements).also {
        if (it) refresh()
    }

    override fun forEach(action: Consumer<in T>) = collection.forEach(action)

    override fun parallelStream(): Stream<T> = collection.parallelStream()

    override fun spliterator() = collection.spliterator()

    override fun stream(): Stream<T> = collection.stream()
}

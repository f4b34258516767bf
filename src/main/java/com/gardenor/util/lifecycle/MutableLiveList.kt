/*
 * Exposes a LiveDataCollection as a MutableList. Queries, streams and forEach read collection
 * directly, while each mutation calls internalGetCollection(), changes the list it returns, then
 * calls refresh(). Boolean-returning writes refresh only when they report a change, while writes
 * returning an element or Unit always refresh. List iterators read collection and route their
 * writes through the same internalGetCollection-then-refresh order.
 */
package com.gardenor.util.lifecycle

import com.gardenor.util.collection.internal.ImmutableListView
import java.util.Collections
import java.util.Comparator
import java.util.Spliterator
import java.util.function.Consumer
import java.util.function.Predicate
import java.util.function.UnaryOperator
import java.util.stream.Stream

/**
 * Wraps the arguments with asList and passes them as initValues under the default conversions.
 */
@Suppress("NOTHING_TO_INLINE")
inline fun <T> mutableLiveListOf(vararg elements: T) = MutableLiveList(elements.asList())

/**
 * By default, toMutableCollection and toCollection each build a new list with toMutableList and
 * toList; callers can pass other conversions through to the base.
 */
class MutableLiveList<T>(
	initValues: List<T> = emptyList(),
	toMutableCollection: (List<T>) -> MutableList<T> = { it.toMutableList() },
	toCollection: (MutableList<T>) -> List<T> = { it.toList() }
) : MutableList<T>,
	LiveDataCollection<List<T>, MutableList<T>>(initValues, toMutableCollection, toCollection, ::ImmutableListView) {
	override val size: Int
		get() = collection.size

	override fun contains(element: T) = collection.contains(element)

	override fun containsAll(elements: Collection<T>) = collection.containsAll(elements)

	override fun get(index: Int) = collection[index]

	override fun indexOf(element: T) = collection.indexOf(element)

	override fun isEmpty() = collection.isEmpty()

	override fun iterator(): MutableIterator<T> = UpdatingIterator(collection.iterator())

	override fun lastIndexOf(element: T) = collection.lastIndexOf(element)

	// Refreshes only when add returns true, so a list that rejects the element causes no refresh.
	override fun add(element: T) = internalGetCollection().add(element).also { if (it) refresh() }

	// Returns Unit, so it always refreshes, as do clear, set and removeAt.
	override fun add(index: Int, element: T) = internalGetCollection().add(index, element).also { refresh() }

	override fun clear() = internalGetCollection().clear().also { refresh() }

	override fun removeAt(index: Int) = internalGetCollection().removeAt(index).also { refresh() }

	override fun replaceAll(operator: UnaryOperator<T>) = internalGetCollection().replaceAll(operator).also { refresh() }

	override fun set(index: Int, element: T) = internalGetCollection().set(index, element).also { refresh() }

	// Sorts the list from internalGetCollection() in place and refreshes even when the order was
	// already sorted.
	override fun sort(comparator: Comparator<in T>) = Collections.sort(internalGetCollection(), comparator).also { refresh() }

	override fun addAll(index: Int, elements: Collection<T>) = internalGetCollection().addAll(index, elements).also { if (it) refresh() }

	override fun addAll(elements: Collection<T>) = internalGetCollection().addAll(elements).also { if (it) refresh() }

	override fun remove(element: T) = internalGetCollection().remove(element).also { if (it) refresh() }

	// For example, removeAll(listOf(x)) with x absent returns false and skips refresh.
	override fun removeAll(elements: Collection<T>) = internalGetCollection().removeAll(elements).also { if (it) refresh() }

	override fun removeIf(filter: Predicate<in T>) = internalGetCollection().removeIf(filter).also { if (it) refresh() }

	// clear and addAll resolve to the raw list from with, not this class's refreshing versions, so
	// only the final refresh() runs.
	override fun replace(collection: List<T>) = with(internalGetCollection()) {
		clear()
		addAll(collection)
		refresh()
	}

	override fun retainAll(elements: Collection<T>) = internalGetCollection().retainAll(elements).also { if (it) refresh() }

	// Iterates collection itself; the cast gives writes a type, and UpdatingListIterator surrounds
	// each one with internalGetCollection() and refresh().
	override fun listIterator(): MutableListIterator<T> = UpdatingListIterator(collection.listIterator() as MutableListIterator<T>)

	override fun listIterator(index: Int): MutableListIterator<T> = UpdatingListIterator(collection.listIterator(index) as MutableListIterator<T>)

	// Read-only pass over collection with no refresh.
	override fun forEach(action: Consumer<in T>) = collection.forEach(action)

	override fun parallelStream(): Stream<T> = collection.parallelStream()

	override fun spliterator(): Spliterator<T> = collection.spliterator()

	override fun stream(): Stream<T> = collection.stream()

	// Returns a separate MutableLiveList built from a view of collection; writes to it call only
	// its own refresh(), never this list's.
	override fun subList(fromIndex: Int, toIndex: Int) = MutableLiveList(collection.subList(fromIndex, toIndex))

	// Each write calls internalGetCollection() before the delegate write and refresh() after it;
	// navigation and reads go straight to delegate.
	private inner class UpdatingListIterator(private val delegate: MutableListIterator<T>) : MutableListIterator<T> by delegate {
		override fun remove() = internalGetCollection().let { delegate.remove() }.also { refresh() }

		override fun add(element: T) = internalGetCollection().let { delegate.add(element) }.also { refresh() }

		override fun set(element: T) = internalGetCollection().let { delegate.set(element) }.also { refresh() }
	}
}

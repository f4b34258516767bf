/*
 * A MutableList built on StateFlowCollection. Reads go to collection, while each mutating override
 * goes through internalGetCollection() and is followed by refresh(). The constructor hands the
 * base class lambdas that turn a list into a mutable copy and back, plus a fourth that wraps a
 * list in ImmutableListView. Mutators that return a Boolean refresh only when they report a
 * change, and the others always refresh. List iterators wrap the collection so that edits made
 * through them also refresh.
 */
package com.gardenor.util.coroutines

import com.gardenor.util.collection.internal.ImmutableListView
import java.util.Collections
import java.util.Comparator
import java.util.Spliterator
import java.util.function.Consumer
import java.util.function.Predicate
import java.util.function.UnaryOperator
import java.util.stream.Stream

class MutableStateFlowList<T> constructor(
  initValues: List<T> = listOf(),
  toMutableCollection: (collection: List<T>) -> MutableList<T> = { it.toMutableList() },
  toCollection: (collection: MutableList<T>) -> List<T> = { it.toList() },
) : StateFlowCollection<List<T>, MutableList<T>>(
  initValues, toMutableCollection, toCollection, { ImmutableListView(it) }
), MutableList<T> {

  override val size: Int
    get() = collection.size

  override fun contains(element: T): Boolean = collection.contains(element)
  override fun containsAll(elements: Collection<T>): Boolean =
    collection.containsAll(elements)

  override fun get(index: Int): T = collection[index]
  override fun indexOf(element: T): Int = collection.indexOf(element)
  override fun isEmpty(): Boolean = collection.isEmpty()
  override fun iterator(): MutableIterator<T> = UpdatingIterator(collection.iterator())

  override fun lastIndexOf(element: T): Int = collection.lastIndexOf(element)

  // refresh() runs only when add reports a change, so an unchanged list does not trigger it.
  override fun add(element: T): Boolean = internalGetCollection().add(element).also {
    if (it) {
      refresh()
    }
  }

  // Always refreshes, but if the underlying add throws, refresh() is never reached.
  override fun add(index: Int, element: T) {
    internalGetCollection().add(index, element)
    refresh()
  }

  override fun addAll(index: Int, elements: Collection<T>): Boolean =
    internalGetCollection().addAll(index, elements).also {
      if (it) {
        refresh()
      }
    }

  override fun addAll(elements: Collection<T>): Boolean =
    internalGetCollection().addAll(elements).also {
      if (it) {
        refresh()
      }
    }

  // Refreshes even when the list was already empty.
  override fun clear() {
    internalGetCollection().clear()
    refresh()
  }

  override fun removeAt(index: Int): T = internalGetCollection().removeAt(index).also {
    refresh()
  }

  override fun replaceAll(operator: UnaryOperator<T>) {
    internalGetCollection().replaceAll(operator)
    refresh()
  }

  override fun set(index: Int, element: T): T = internalGetCollection().set(index, element).also {
    refresh()
  }

  // Sorts the mutable collection in place, where a null comparator means natural order, then
  // refreshes.
  override fun sort(comparator: Comparator<in T>?) {
    Collections.sort(internalGetCollection(), comparator)
    refresh()
  }

  override fun remove(element: T): Boolean = internalGetCollection().remove(element).also {
    if (it) {
      refresh()
    }
  }

  override fun removeAll(elements: Collection<T>): Boolean =
    internalGetCollection().removeAll(elements).also {
      if (it) {
        refresh()
      }
    }

  // Clears and then refills with a single refresh(), e.g. replacing [a, b] with [c] leaves [c].
  override fun replace(collection: List<T>) {
    val c = internalGetCollection()
    c.clear()
    c.addAll(collection)
    refresh()
  }

  override fun removeIf(filter: Predicate<in T>): Boolean =
    internalGetCollection().removeIf(filter).also {
      if (it) {
        refresh()
      }
    }

  override fun retainAll(elements: Collection<T>): Boolean =
    internalGetCollection().retainAll(elements).also {
      if (it) {
        refresh()
      }
    }

  // Wraps a list iterator so that add, remove and set made through it call refresh(); navigation
  // delegates unchanged.
  private inner class UpdatingListIterator(
    private val delegate: MutableListIterator<T>
  ) : MutableListIterator<T> {
    /**
     * internalGetCollection() is called before the delegate edits, and refresh() follows each
     * edit.
     */
    override fun add(element: T) {
      internalGetCollection().also {
        delegate.add(element)
        refresh()
      }
    }

    override fun remove() {
      internalGetCollection().also {
        delegate.remove()
        refresh()
      }
    }

    override fun set(element: T) {
      internalGetCollection().also {
        delegate.set(element)
        refresh()
      }
    }

    override fun hasNext(): Boolean = delegate.hasNext()
    override fun hasPrevious(): Boolean = delegate.hasPrevious()
    override fun next(): T = delegate.next()
    override fun nextIndex(): Int = delegate.nextIndex()
    override fun previous(): T = delegate.previous()
    override fun previousIndex(): Int = delegate.previousIndex()
  }

  override fun listIterator(): MutableListIterator<T> =
    UpdatingListIterator(collection.listIterator())

  override fun listIterator(index: Int): MutableListIterator<T> =
    UpdatingListIterator(collection.listIterator(index))

  // Returns a new MutableStateFlowList seeded with indices fromIndex until toIndex, e.g.
  // subList(1, 3) of [a, b, c, d] gives [b, c]; it has its own refresh(), separate from this
  // list's.
  override fun subList(fromIndex: Int, toIndex: Int): MutableStateFlowList<T> =
    MutableStateFlowList(
      collection.subList(
        fromIndex,
        toIndex
      )
    )

  // These reads go straight to collection and never call refresh().
  override fun forEach(action: Consumer<in T>) = collection.forEach(action)
  override fun parallelStream(): Stream<T> = collection.parallelStream()
  override fun spliterator(): Spliterator<T> = collection.spliterator()
  override fun stream(): Stream<T> = collection.stream()
}

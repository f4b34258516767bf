package com.gardenor.util.collection

import android.util.SparseArray
import androidx.core.util.keyIterator
import androidx.core.util.putAll

/**
 * A set of [Int] values backed by a [SparseArray].
 *
 * The [Set] interface itself is read-only; the set is changed through its own methods
 * such as [add], [addAll], [remove], [removeAll] and [clear].
 *
 * @constructor Creates an empty SparseIntSet.
 * @param initialCapacity The initial capacity of the backing [SparseArray]
 */
@Suppress("detekt:TooManyFunctions")
class SparseIntSet(initialCapacity: Int = 0) : Set<Int> {
    /**
     * Only the keys matter; each value is Unit, so the array acts as a sorted set of ints.
     */
    private val backingMap: SparseArray<Unit> = SparseArray(initialCapacity)
    override val size: Int get() = backingMap.size()

    /**
     * Creates a copy of the given set.
     */
    constructor(set: SparseIntSet) : this(set.size) {
        // Bulk copy of the other set's keys; the new set starts with capacity equal to the source
        // size.
        backingMap.putAll(set.backingMap)
    }

    /**
     * Creates a set holding the values of the given [Sequence].
     */
    constructor(iterable: Sequence<Int>) : this() {
        addAll(iterable)
    }

    /**
     * Creates a set holding the values of the given [Iterable].
     */
    constructor(iterable: Iterable<Int>) : this() {
        addAll(iterable)
    }

    /**
     * Creates a set holding the values of the given [IntArray], sized to the array.
     */
    constructor(array: IntArray) : this(array.size) {
        addAll(array)
    }

    /**
     * indexOfKey returns a negative number when the key is absent, so zero or more means present.
     */
    override fun contains(element: Int): Boolean = backingMap.indexOfKey(element) >= 0

    fun add(i: Int) {
        // Adding a value that is already present overwrites its Unit entry and leaves the size
        // unchanged.
        backingMap.put(i, Unit)
    }

    /**
     * Returns a new set; this one is left unchanged because the copy is made before the elements
     * are added.
     */
    operator fun plus(elements: Sequence<Int>): SparseIntSet = SparseIntSet(this).apply { addAll(elements) }

    fun addAll(elements: Sequence<Int>) {
        for (element in elements) {
            add(element)
        }
    }

    fun addAll(elements: Iterable<Int>) {
        // Another SparseIntSet is merged straight from its backing array, skipping the per-element
        // boxing of the generic loop.
        if (elements is SparseIntSet) {
            backingMap.putAll(elements.backingMap)
        } else {
            for (element in elements) {
                add(element)
            }
        }
    }

    override fun isEmpty(): Boolean = backingMap.size() == 0

    fun addAll(elements: IntArray) {
        for (element in elements) {
            add(element)
        }
    }

    fun clear() {
        backingMap.clear()
    }

    fun remove(i: Int) {
        // Removing a value that is absent does nothing.
        backingMap.remove(i)
    }

    fun removeAll(elements: Iterable<Int>) {
        for (element in elements) {
            remove(element)
        }
    }

    fun removeAll(elements: Sequence<Int>) {
        for (element in elements) {
            remove(element)
        }
    }

    fun removeAll(elements: IntArray) {
        for (element in elements) {
            remove(element)
        }
    }

    /**
     * An empty argument gives true. The result is false as soon as one element is missing, so the
     * rest are not checked.
     */
    override fun containsAll(elements: Collection<Int>): Boolean {
        for (element in elements) {
            if (element !in this) return false
        }

        return true
    }

    fun containsAll(elements: Sequence<Int>): Boolean {
        for (element in elements) {
            if (element !in this) return false
        }

        return true
    }

    fun containsAll(elements: Iterable<Int>): Boolean {
        for (element in elements) {
            if (element !in this) return false
        }

        return true
    }

    fun containsAll(elements: IntArray): Boolean {
        for (element in elements) {
            if (element !in this) return false
        }

        return true
    }

    /**
     * Returns an iterator over the stored values in this set.
     */
    override fun iterator(): IntIterator = backingMap.keyIterator()
}

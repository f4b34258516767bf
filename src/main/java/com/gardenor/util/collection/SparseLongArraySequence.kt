/*
 * Presents a SparseLongArray as a lazy Sequence of IntLongPair key/value items, with each new
 * iterator walking indexes upward in ascending key order.
 */
package com.gardenor.util.collection

import android.util.SparseLongArray
import java.util.ConcurrentModificationException
import java.util.NoSuchElementException

internal class SparseLongArraySequence(private val array: SparseLongArray) : Sequence<IntLongPair> {

    override fun iterator(): Iterator<IntLongPair> = SparseArrayIterator()

    private inner class SparseArrayIterator : Iterator<IntLongPair> {

        // Size is read once: hasNext stops at it, and next throws if the array's size has since
        // changed, for example after adding a new key.
        private val size: Int = array.size()
        private var index = 0

        override fun hasNext(): Boolean {
            return size > index
        }

        override fun next(): IntLongPair {
            if (array.size() != size) throw ConcurrentModificationException()
            if (index >= size) throw NoSuchElementException()
            return IntLongPair(
                array.keyAt(index),
                array.valueAt(index),
            ).also { index++ }
        }
    }
}

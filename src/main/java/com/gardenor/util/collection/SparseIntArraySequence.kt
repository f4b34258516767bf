/*
 * Presents a SparseIntArray as a lazy Sequence of IntPair key/value items, with each new iterator
 * walking indexes upward in ascending key order.
 */
package com.gardenor.util.collection

import android.util.SparseIntArray
import java.util.ConcurrentModificationException
import java.util.NoSuchElementException

internal class SparseIntArraySequence(private val array: SparseIntArray) : Sequence<IntPair> {

    override fun iterator(): Iterator<IntPair> = SparseArrayIterator()

    private inner class SparseArrayIterator : Iterator<IntPair> {

        // Size is read once: hasNext stops at it, and next throws if the array's size has since
        // changed, for example after adding a key.
        private val size: Int = array.size()
        private var index = 0

        override fun hasNext(): Boolean {
            return size > index
        }

        override fun next(): IntPair {
            if (array.size() != size) throw ConcurrentModificationException()
            if (index >= size) throw NoSuchElementException()
            return IntPair(
                array.keyAt(index),
                array.valueAt(index),
            ).also { index++ }
        }
    }
}

/*
 * Exposes a SparseBooleanArray as a lazy sequence of key/value pairs in key order. Each iterator
 * reads the array live, records its size when created, and starts again from position 0.
 */
package com.gardenor.util.collection

import android.util.SparseBooleanArray
import java.util.ConcurrentModificationException
import java.util.NoSuchElementException

internal class SparseBooleanArraySequence(private val array: SparseBooleanArray) : Sequence<IntBooleanPair> {
    override fun iterator(): Iterator<IntBooleanPair> = SparseArrayIterator()

    private inner class SparseArrayIterator : Iterator<IntBooleanPair> {
        private var index = 0
        private val size = array.size()

        override fun hasNext() = size > index

        override fun next(): IntBooleanPair {
            // Only a size change is detected; replacing the value of an existing key goes
            // unnoticed.
            if (array.size() != size) throw ConcurrentModificationException()
            if (index >= size) throw NoSuchElementException()
            return IntBooleanPair(array.keyAt(index), array.valueAt(index++))
        }
    }
}

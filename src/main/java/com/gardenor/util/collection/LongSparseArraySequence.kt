/*
 * Exposes a LongSparseArray as a lazy sequence of key/value pairs in ascending key order. Each
 * iterator records the size when it is created. next throws ConcurrentModificationException if
 * that size has since changed, and NoSuchElementException past the end.
 */
package com.gardenor.util.collection

import android.util.LongSparseArray
import java.util.ConcurrentModificationException
import java.util.NoSuchElementException

internal class LongSparseArraySequence<T>(private val array: LongSparseArray<T>) : Sequence<LongObjectPair<T>> {
	override fun iterator(): Iterator<LongObjectPair<T>> = SparseArrayIterator()

	private inner class SparseArrayIterator : Iterator<LongObjectPair<T>> {
		private var index = 0
		private val size = array.size()

		override fun hasNext() = size > index

		override fun next(): LongObjectPair<T> {
			if (array.size() != size) throw ConcurrentModificationException()
			if (index >= size) throw NoSuchElementException()

			return LongObjectPair(array.keyAt(index), array.valueAt(index++))
		}
	}
}

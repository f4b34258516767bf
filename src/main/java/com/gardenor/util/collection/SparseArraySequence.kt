/*
 * Exposes a SparseArray as a lazy sequence of key/value pairs in ascending key order. Each
 * iterator records the size when it is created. next throws ConcurrentModificationException if
 * that size has changed, and NoSuchElementException past the end.
 */
package com.gardenor.util.collection

import android.util.SparseArray
import java.util.ConcurrentModificationException
import java.util.NoSuchElementException

internal class SparseArraySequence<T>(private val array: SparseArray<T>) : Sequence<IntObjectPair<T>> {
	override fun iterator(): Iterator<IntObjectPair<T>> = SparseArrayIterator()

	private inner class SparseArrayIterator : Iterator<IntObjectPair<T>> {
		private var index = 0
		private val size = array.size()

		override fun hasNext() = size > index

		override fun next(): IntObjectPair<T> {
			if (array.size() != size) throw ConcurrentModificationException()
			if (index >= size) throw NoSuchElementException()

			return IntObjectPair(array.keyAt(index), array.valueAt(index++))
		}
	}
}

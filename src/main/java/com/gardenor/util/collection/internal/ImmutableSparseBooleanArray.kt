/*
 * Wraps a SparseBooleanArray as a read-only view. Reads, size, index lookups, equality, hash and
 * toString go to the delegate, and every mutating override throws UnsupportedOperationException.
 * These overrides leave the superclass storage from the zero-capacity constructor unused, so later
 * changes to the delegate are visible through the view.
 */
package com.gardenor.util.collection.internal

import android.util.SparseBooleanArray

internal class ImmutableSparseBooleanArray(private val delegate: SparseBooleanArray) : SparseBooleanArray(0) {

    /**
     * The clone comes from the delegate and is not wrapped again in this read-only class.
     */
    override fun clone(): SparseBooleanArray = delegate.clone()

    override fun equals(other: Any?) = delegate == other

    override fun hashCode() = delegate.hashCode()

    override fun toString(): String = delegate.toString()

    override fun get(key: Int) = delegate[key]

    override fun get(key: Int, valueIfKeyNotFound: Boolean) = delegate[key, valueIfKeyNotFound]

    override fun delete(key: Int) {
        throw UnsupportedOperationException()
    }

    override fun removeAt(index: Int) {
        throw UnsupportedOperationException()
    }

    override fun put(key: Int, value: Boolean) {
        throw UnsupportedOperationException()
    }

    override fun size() = delegate.size()

    override fun keyAt(index: Int) = delegate.keyAt(index)

    override fun valueAt(index: Int) = delegate.valueAt(index)

    override fun setValueAt(index: Int, value: Boolean) {
        throw UnsupportedOperationException()
    }

    override fun indexOfKey(key: Int) = delegate.indexOfKey(key)

    override fun indexOfValue(value: Boolean) = delegate.indexOfValue(value)

    override fun clear() {
        throw UnsupportedOperationException()
    }

    override fun append(key: Int, value: Boolean) {
        throw UnsupportedOperationException()
    }
}

/*
 * Wraps a SparseArray in a read-only SparseArray view. Every lookup, size, index, equality, hash
 * and string call is forwarded to the delegate, while each mutating method throws
 * UnsupportedOperationException. The overridden methods never use the superclass storage, which is
 * created with capacity zero, so changes made directly to the delegate show through the view.
 */
package com.gardenor.util.collection.internal

import android.util.SparseArray

internal class ImmutableSparseArray<T>(private val delegate: SparseArray<T>) : SparseArray<T>(0) {

    /**
     * The clone comes from the delegate and is not wrapped again in this read-only class.
     */
    override fun clone(): SparseArray<T> = delegate.clone()

    /**
     * Equality and hash both come from the delegate, so the view and its delegate report the same
     * hash code.
     */
    override fun equals(other: Any?) = delegate == other

    override fun hashCode() = delegate.hashCode()

    override fun toString(): String = delegate.toString()

    override fun contains(key: Int) = delegate.contains(key)

    override fun get(key: Int) = delegate[key]

    override fun get(key: Int, valueIfKeyNotFound: T?) = delegate[key, valueIfKeyNotFound]

    override fun delete(key: Int) {
        throw UnsupportedOperationException()
    }

    override fun remove(key: Int) {
        throw UnsupportedOperationException()
    }

    override fun removeAt(index: Int) {
        throw UnsupportedOperationException()
    }

    override fun removeAtRange(index: Int, size: Int) {
        throw UnsupportedOperationException()
    }

    override fun set(key: Int, value: T) {
        throw UnsupportedOperationException()
    }

    override fun put(key: Int, value: T) {
        throw UnsupportedOperationException()
    }

    override fun size() = delegate.size()

    override fun keyAt(index: Int) = delegate.keyAt(index)

    override fun valueAt(index: Int) = delegate.valueAt(index)

    override fun setValueAt(index: Int, value: T) {
        throw UnsupportedOperationException()
    }

    override fun indexOfKey(key: Int) = delegate.indexOfKey(key)

    override fun indexOfValue(value: T?) = delegate.indexOfValue(value)

    override fun clear() {
        throw UnsupportedOperationException()
    }

    override fun append(key: Int, value: T) {
        throw UnsupportedOperationException()
    }

    override fun contentEquals(other: SparseArray<*>?) = delegate.contentEquals(other)

    override fun contentHashCode() = delegate.contentHashCode()
}

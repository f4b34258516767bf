package com.gardenor.util.collection.internal

import java.util.Collections

/**
 * A read-only view over delegate. Reads see its current contents, and every mutator, including
 * those of its iterators and sub-lists, throws UnsupportedOperationException.
 */
internal class ImmutableListView<T>(private val delegate: List<T>) : List<T> by Collections.unmodifiableList(delegate) {

    /**
     * Equality and hashing are those of the delegate, so the view behaves like the wrapped list.
     */
    override fun equals(other: Any?) = delegate == other

    /**
     * Kept in step with equals, as the List contract requires equal lists to share a hash code.
     */
    override fun hashCode() = delegate.hashCode()

    /**
     * Prints like the wrapped list.
     */
    override fun toString() = delegate.toString()
}

package com.gardenor.util.collection.internal

import java.util.Collections

/**
 * A read-only view over delegate. Reads see its current contents, and every mutator, including
 * the iterator's remove, throws UnsupportedOperationException.
 */
internal class ImmutableSetView<T>(private val delegate: Set<T>) : Set<T> by Collections.unmodifiableSet(delegate) {

    /**
     * Delegates to the wrapped set, so the view equals any set holding the same elements.
     */
    override fun equals(other: Any?) = delegate == other

    override fun hashCode() = delegate.hashCode()

    override fun toString() = delegate.toString()
}

package com.gardenor.util.collection.internal

import java.util.Collections

/**
 * A read-only view over delegate. Reads see its current contents, and every mutator, including
 * those of the entries, keys and values views, throws UnsupportedOperationException.
 */
internal class ImmutableMapView<K, V>(private val delegate: Map<K, V>) : Map<K, V> by Collections.unmodifiableMap(delegate) {

    /**
     * Delegates to the wrapped map, so the view equals any map holding the same entries.
     */
    override fun equals(other: Any?) = delegate == other

    override fun hashCode() = delegate.hashCode()

    override fun toString() = delegate.toString()
}

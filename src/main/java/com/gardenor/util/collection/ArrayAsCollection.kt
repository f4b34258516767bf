package com.gardenor.util.collection

/**
 * Read-only [Collection] view over an array, made without a copy, so later writes to the array
 * show through.
 */
internal class ArrayAsCollection<T>(private val values: Array<out T>) : AbstractCollection<T>() {

    override val size: Int get() = values.size

    /**
     * The array iterator has no remove, so the view cannot change the array.
     */
    override fun iterator(): Iterator<T> = values.iterator()
}

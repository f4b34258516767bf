/*
 * Holds an Int and a Long together, with data-class equality and copy.
 */
package com.gardenor.util.collection

@Suppress("unused")
data class IntLongPair(val first: Int, val second: Long)

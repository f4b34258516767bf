/*
 * Holds a primitive long key together with one value of any type.
 */
package com.gardenor.util.collection

data class LongObjectPair<T>(
		val first: Long,
		val second: T
)

/*
 * Holds an Int with a value of any type T, compared by data-class equality.
 */
package com.gardenor.util.collection

data class IntObjectPair<T>(val first: Int, val second: T)

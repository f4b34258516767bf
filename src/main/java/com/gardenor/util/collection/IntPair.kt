/*
 * Two ints with value-based equality, hashing and destructuring from the data class.
 */
package com.gardenor.util.collection

data class IntPair(val first: Int, val second: Int)

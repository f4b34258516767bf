/*
 * Expands an int range into an array of its values, so 3..5 gives [3, 4, 5].
 */
package com.gardenor.util.collection

fun IntRange.toIntArray(): IntArray = when {
	isEmpty() -> IntArray(0)
	first == last -> intArrayOf(first)
	else -> IntArray(last - first + 1) { first + it }
}

/*
 * Converts nullable Number collections to primitive arrays in iteration order, with null in giving
 * null out, and adds a plain Int comparison.
 */
@file:JvmName("PrimitiveUtil")

package com.gardenor.util.primitives

fun Collection<Number>?.toIntArray(): IntArray? {
    if (this == null) return null
    val result = IntArray(size)
    // Each element is narrowed by Number's own conversion, so 2.9 becomes 2 in toIntArray.
    forEachIndexed { index, item -> result[index] = item.toInt() }
    return result
}

fun Collection<Number>?.toLongArray(): LongArray? {
    if (this == null) return null
    val result = LongArray(size)
    forEachIndexed { index, item -> result[index] = item.toLong() }
    return result
}

fun Collection<Number>?.toDoubleArray(): DoubleArray? {
    if (this == null) return null
    val result = DoubleArray(size)
    forEachIndexed { index, item -> result[index] = item.toDouble() }
    return result
}

fun Collection<Number>?.toFloatArray(): FloatArray? {
    if (this == null) return null
    val result = FloatArray(size)
    forEachIndexed { index, item -> result[index] = item.toFloat() }
    return result
}

/**
 * The result is negative, zero or positive as number1 is below, equal to or above number2.
 */
fun compare(number1: Int, number2: Int): Int {
    return number1.compareTo(number2)
}

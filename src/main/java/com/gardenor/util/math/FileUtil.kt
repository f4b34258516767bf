/*
 * Variadic max and min for Int, Long, Float and Double. Each one returns null when it is called
 * with no arguments.
 */
package com.gardenor.util.math

fun max(vararg values: Int) = values.maxOrNull()
fun max(vararg values: Long) = values.maxOrNull()
fun max(vararg values: Float) = values.maxOrNull()
fun max(vararg values: Double) = values.maxOrNull()

fun min(vararg values: Int) = values.minOrNull()
fun min(vararg values: Long) = values.minOrNull()
fun min(vararg values: Float) = values.minOrNull()
fun min(vararg values: Double) = values.minOrNull()

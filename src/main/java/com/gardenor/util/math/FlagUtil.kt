package com.gardenor.util.math

/**
 * With no flags, any is false and all is true.
 */
fun any(bits: Int, vararg flags: Int) = flags.any { contains(bits, it) }

fun all(bits: Int, vararg flags: Int) = flags.all { contains(bits, it) }

/**
 * Each flag's set bits are cleared; flags not present leave bits unchanged.
 */
fun remove(bits: Int, vararg flags: Int) = BitSet(flags.fold(bits) { bits, value -> bits and value.inv() })

fun add(bits: Int, vararg flags: Int) = BitSet(flags.fold(bits) { bits, value -> bits or value })

fun toggle(bits: Int, vararg flags: Int) = BitSet(flags.fold(bits) { bits, value -> bits xor value })

/**
 * Tests that every bit of value is set. A value of 0 is always contained.
 */
fun contains(bits: Int, value: Int) = (bits and value) == value

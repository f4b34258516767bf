/*
 * Typed wrapper around an Int of flag bits, returned by add, remove and toggle.
 */
package com.gardenor.util.math

@JvmInline
value class BitSet(val value: Int)

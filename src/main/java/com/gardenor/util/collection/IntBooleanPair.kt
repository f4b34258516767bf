/*
 * Holds an Int and a Boolean as one value with data-class equality.
 */
package com.gardenor.util.collection

data class IntBooleanPair(val first: Int, val second: Boolean)

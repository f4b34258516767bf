/*
 * Holds one string constant, shared as a note for suppressing warnings.
 */
package com.gardenor.ccgsocle

object SuppressWarningConstants {
    const val buildConfigConstantNotAlwaysSameValue = "Build Config appears always true but depends"
}

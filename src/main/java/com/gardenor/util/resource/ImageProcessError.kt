/*
 * Integer codes for the code field of a failed image-processing result.
 */
package com.gardenor.util.resource

object ImageProcessError {
    const val INVALID_FILE = 0
    const val IO_ERROR = 1
    const val INVALID_SIZE = 2
    const val OTHER = 3
}

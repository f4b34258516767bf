/*
 * Reads and writes the EXIF orientation tag of an image file. A failed read counts as normal
 * orientation, and a failed write is ignored.
 */
package com.gardenor.util.resource.internal

import androidx.exifinterface.media.ExifInterface
import java.io.File
import java.io.IOException

fun File.getExifOrientationAttribute(): Int {
    return try {
        ExifInterface(path)
            .getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
    } catch (e: IOException) {
        ExifInterface.ORIENTATION_NORMAL
    }
}

infix fun File.setExifOrientationAttribute(orientation: Int) {
    try {
        ExifInterface(path).apply {
            // The tag value is stored as a decimal string, and saveAttributes rewrites the file.
            setAttribute(ExifInterface.TAG_ORIENTATION, orientation.toString())
        }.saveAttributes()
    } catch (e: IOException) {
        // Orientation could not be written; ignored
    }
}

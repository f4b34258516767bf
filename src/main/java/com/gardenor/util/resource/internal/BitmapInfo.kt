/*
 * Holds an image's dimensions, byte size, compress format and EXIF orientation, and checks each of
 * them against a Limits object.
 */
package com.gardenor.util.resource.internal

import android.graphics.Bitmap
import androidx.exifinterface.media.ExifInterface
import kotlin.math.max

internal data class BitmapInfo(
    var width: Int,
    var height: Int,
    var fileSize: Long,
    var format: Bitmap.CompressFormat?,
    var orientation: Int = ExifInterface.ORIENTATION_NORMAL
) {

    /**
     * The longest side, so a 1200x800 image gives 1200, which is compared against limits.maxSize.
     */
    val maxSize: Int
        get() = max(width, height)

    infix fun fitsMaxSize(limits: Limits): Boolean {
        return maxSize <= limits.maxSize
    }

    infix fun fitsMinSize(limits: Limits): Boolean {
        return width >= limits.minSize.width && height >= limits.minSize.height
    }

    infix fun fitsMaxFileSize(limits: Limits): Boolean {
        return fileSize <= limits.maxFileSize
    }

    infix fun hasCorrectFormat(limits: Limits): Boolean {
        // An empty formats list accepts any format, including a null one.
        return limits.formats.isEmpty() || limits.formats.contains(format)
    }

    /**
     * Minimum size is not part of this check, so call fitsMinSize separately.
     */
    infix fun fitsRequirements(limits: Limits): Boolean {
        return fitsMaxSize(limits) && fitsMaxFileSize(limits) && hasCorrectFormat(limits)
    }
}

/*
 * Maps image MIME types to Bitmap compress formats and back. WebP handling depends on API 30,
 * where separate lossy and lossless variants exist.
 */
package com.gardenor.util.resource.internal

import android.graphics.Bitmap
import android.os.Build
import androidx.annotation.RequiresApi
import java.util.NoSuchElementException

@PublishedApi
internal const val PNG_MIME_TYPE = "image/png"

@PublishedApi
internal val JPG_MIME_TYPES = arrayOf("image/jpeg", "image/jpg")

@PublishedApi
internal const val WEBP_MIME_TYPE = "image/webp"

@PublishedApi
@RequiresApi(30)
internal val WEBP_FORMATS = if (Build.VERSION.SDK_INT >= 30) {
    arrayOf(
        Bitmap.CompressFormat.WEBP,
        Bitmap.CompressFormat.WEBP_LOSSLESS,
        Bitmap.CompressFormat.WEBP_LOSSY,
    )
} else {
    arrayOf(Bitmap.CompressFormat.WEBP)
}

val Bitmap.CompressFormat.acceptedMimeTypes: Array<String>
    get() = when (this) {
        Bitmap.CompressFormat.JPEG -> JPG_MIME_TYPES
        Bitmap.CompressFormat.PNG -> arrayOf(PNG_MIME_TYPE)
        in WEBP_FORMATS -> arrayOf(WEBP_MIME_TYPE)
        else -> emptyArray()
    }

fun String.toCompressFormat(
    compressQuality: Int
): Bitmap.CompressFormat = when (this) {
    // Matching uses exact string equality, and any other MIME type throws NoSuchElementException.
    PNG_MIME_TYPE -> Bitmap.CompressFormat.PNG

    in JPG_MIME_TYPES -> Bitmap.CompressFormat.JPEG

    WEBP_MIME_TYPE -> when {
        Build.VERSION.SDK_INT >= 30 -> {
            // Quality 100 selects lossless WebP, and any other value, such as 90, gives lossy.
            if (compressQuality == 100) {
                Bitmap.CompressFormat.WEBP_LOSSLESS
            } else {
                Bitmap.CompressFormat.WEBP_LOSSY
            }
        }
        else -> Bitmap.CompressFormat.WEBP
    }
    else -> throw NoSuchElementException("Unknown image mime type")
}

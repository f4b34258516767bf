/*
 * Describes the constraints that ImageProcessor enforces: maximum side length, minimum dimensions,
 * maximum file size and the allowed output formats. It can be built from a WorkManager Data
 * object, where each missing key falls back to a value that imposes no constraint. minFormat
 * reduces the allowed formats to the single format used for every re-encode, preferring the format
 * expected to produce the lightest file.
 */
package com.gardenor.util.resource.internal

import android.graphics.Bitmap
import android.graphics.Bitmap.CompressFormat
import android.graphics.Bitmap.CompressFormat.JPEG
import android.graphics.Bitmap.CompressFormat.PNG
import android.graphics.Bitmap.CompressFormat.WEBP
import android.graphics.Bitmap.CompressFormat.WEBP_LOSSY
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.os.Build.VERSION_CODES.R
import android.util.Size
import androidx.work.Data
import java.util.EnumSet

internal data class Limits(
    val maxSize: Int,
    val minSize: Size,
    val maxFileSize: Long,
    val formats: EnumSet<Bitmap.CompressFormat>,
) {
    /**
     * An empty set falls back to JPEG, and a single format is used as given. With several formats,
     * each WebP variant is first mapped to the lossy one for the SDK level, and the earliest entry
     * in FORMATS_BY_SIZE wins. For example, {PNG, WEBP_LOSSLESS} on Android R becomes WEBP_LOSSY.
     */
    val minFormat: Bitmap.CompressFormat = when {
        formats.isEmpty() -> JPEG
        formats.size == 1 -> formats.first()
        else -> formats.map {
            when {
                SDK_INT >= R && it.isWebP() -> WEBP_LOSSY
                SDK_INT < R && it.isWebP() -> WEBP
                else -> it
            }
        }.minByOrNull {
            FORMATS_BY_SIZE.indexOf(it)
        } ?: formats.first()
    }

    /**
     * Defaults are Int.MAX_VALUE for the side, 0x0 for the minimum, Long.MAX_VALUE for the file
     * size and an empty format set. CompressFormat.valueOf throws on an unknown name, and
     * duplicate names collapse in the EnumSet.
     */
    constructor(options: Data) : this(
        maxSize = options.getInt("com.gardenor.core.util.maxSize", Int.MAX_VALUE),
        minSize = Size(
            options.getInt("com.gardenor.core.util.minWidth", 0),
            options.getInt("com.gardenor.core.util.minHeight", 0),
        ),
        maxFileSize = options.getLong("com.gardenor.core.util.maxFileSize", Long.MAX_VALUE),
        formats = options.getStringArray("com.gardenor.core.util.compressFormats")?.let { array ->
            EnumSet.noneOf(CompressFormat::class.java).also { set ->
                array.forEach(fun(it: String) { set.add(CompressFormat.valueOf(it)) })
            }
        } ?: EnumSet.noneOf(CompressFormat::class.java),
    )

    private companion object {
        // From Android R on, all three WebP constants count as WebP; before R only WEBP exists.
        private fun Bitmap.CompressFormat.isWebP(): Boolean =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                this == Bitmap.CompressFormat.WEBP || this == Bitmap.CompressFormat.WEBP_LOSSY || this == Bitmap.CompressFormat.WEBP_LOSSLESS
            } else {
                this == Bitmap.CompressFormat.WEBP
            }

        /**
         * Good enough to evaluate which formats are the lighter, but not horribly accurate.
         */
        @Suppress("DEPRECATION")
        private val FORMATS_BY_SIZE = if (SDK_INT >= Build.VERSION_CODES.R) {
            // Ordered from lightest to heaviest; minFormat picks the lowest index.
            arrayOf(JPEG, WEBP_LOSSY, PNG)
        } else {
            arrayOf(JPEG, WEBP, PNG)
        }
    }
}

/*
 * Shrinks and re-encodes an image file until it meets a set of Limits, returning either the
 * original file untouched or a processed copy in a cache directory. postProcessImage reads only
 * the image header into a mutable BitmapInfo, rejects images that fail the minimum check, and
 * returns early when no change is needed. Otherwise it copies the file and runs up to three passes
 * in order: pixel size, file size, then format. Each pass decodes the copy only when no bitmap is
 * handed to it, overwrites the copy, and updates the shared BitmapInfo so that later checks see
 * the new dimensions, size and format.
 */
package com.gardenor.util.resource.internal

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Bitmap.CompressFormat
import android.graphics.BitmapFactory
import android.graphics.ImageDecoder
import android.graphics.ImageDecoder.OnHeaderDecodedListener
import android.graphics.Matrix
import android.media.ExifInterface
import android.os.Build
import com.gardenor.util.application.findBestCacheDir
import com.gardenor.util.io.safeCopyTo
import com.gardenor.util.resource.ImageProcessResult
import com.gardenor.util.resource.calculateInSampleSize
import java.io.File
import java.io.IOException
import java.util.UUID
import kotlin.math.max

/**
 * Holds only a Context, used to find the cache directory; every call to postProcessImage works on
 * its own copy and its own BitmapInfo.
 */
internal class ImageProcessor(private val context: Context) {

    fun postProcessImage(
        imageFile: File,
        limits: Limits,
    ): ImageProcessResult {
        // Error codes used by this method: 0 for a missing or unreadable input, 1 when the copy
        // fails, 2 when the minimum check fails, and 3 for any exception thrown while processing.
        if (!imageFile.exists() || !imageFile.canRead()) {
            return ImageProcessResult.Error(
                originFile = imageFile,
                code = 0,
                error = IllegalArgumentException("File $imageFile is invalid"),
            )
        }

        return try {
            // With inJustDecodeBounds set, decodeFile fills only outWidth, outHeight and
            // outMimeType and allocates no pixels, so reading the header is cheap even for large
            // images.
            val options = BitmapFactory.Options().also { it.inJustDecodeBounds = true }
            BitmapFactory.decodeFile(imageFile.canonicalPath, options)
            val sourceInfo = BitmapInfo(
                width = options.outWidth,
                height = options.outHeight,
                fileSize = imageFile.length(),
                format = MimeType(options.outMimeType).mimeType.toCompressFormat(COMPRESS_QUALITY),
                orientation = imageFile.getExifOrientationAttribute(),
            )

            // Do we meet our minimal requirements?
            if (!sourceInfo.fitsMinSize(limits)) {
                return ImageProcessResult.Error(
                    originFile = imageFile,
                    code = 2,
                )
            }

            // Do we already meet all requirements?
            if (sourceInfo.fitsRequirements(limits)) {
                return ImageProcessResult.Success(file = imageFile)
            }

            // All later writes go to this copy, so the caller's file is never overwritten; on
            // success the caller receives the copy, not the original.
            val safeFile = copyFile(imageFile) ?: return ImageProcessResult.Error(
                originFile = imageFile,
                code = 1,
                error = IOException("Unable to copy file $imageFile for processing"),
            )

            // Size limit
            var isBitmapScaled = false
            var bitmap: Bitmap? = null
            // isBitmapScaled tells tailorToFileSize that the copy has already been rewritten in
            // limits.minFormat by resizeToRatio, so its separate format-only attempt is skipped.
            if (!sourceInfo.fitsMaxSize(limits)) {
                bitmap = tailorToSize(
                    bitmap = null,
                    file = safeFile,
                    info = sourceInfo,
                    limits = limits,
                )
                isBitmapScaled = true
            }

            // File size limit
            if (!sourceInfo.fitsMaxFileSize(limits)) {
                // The bitmap returned by tailorToSize is passed on, so the file-size pass rescales
                // it rather than decoding the copy again.
                bitmap = tailorToFileSize(
                    bitmap = bitmap,
                    file = safeFile,
                    isBitmapScaled = isBitmapScaled,
                    info = sourceInfo,
                    limits = limits,
                )
            }

            // Compress format limit
            if (!sourceInfo.hasCorrectFormat(limits)) {
                // Runs only if the earlier passes did not already set info.format; tailorToFormat
                // decodes the copy itself when bitmap is still null.
                tailorToFormat(
                    bitmap = bitmap,
                    file = safeFile,
                    info = sourceInfo,
                    format = limits.minFormat,
                )
            }

            // Frees the last bitmap kept alive by the size passes; any earlier bitmaps were
            // recycled inside resizeToRatio.
            if (bitmap?.isRecycled == false) {
                bitmap.recycle()
            }

            ImageProcessResult.Success(file = safeFile)
        } catch (e: Exception) {
            ImageProcessResult.Error(
                originFile = imageFile,
                code = 3,
                error = e,
            )
        }
    }

    private fun copyFile(file: File): File? {
        val cacheDir = context.findBestCacheDir()
        // Returns null when no cache directory is available, or when it is missing and cannot be
        // created; && binds tighter than ||.
        if (cacheDir == null || !cacheDir.exists() && !cacheDir.mkdirs()) return null

        // A random UUID per copy keeps concurrent calls from writing to the same file.
        val safeFile = File(cacheDir, "$POSTPROCESS_PREFIX${UUID.randomUUID()}")
        return if (file.safeCopyTo(safeFile)) safeFile else null
    }

    /**
     * Below Android P the helper calculateInSampleSize is used with the same value for both axes.
     * From P on it is plain integer division, for example 4000 / 1080 gives 3.
     */
    private fun computeSampleSize(info: BitmapInfo, limits: Limits) = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
        calculateInSampleSize(
            width = info.maxSize,
            height = info.maxSize,
            reqWidth = limits.maxSize,
            reqHeight = limits.maxSize,
        )
    } else {
        info.maxSize / limits.maxSize
    }

    private fun tailorToSize(
        bitmap: Bitmap?,
        file: File,
        info: BitmapInfo,
        limits: Limits,
    ): Bitmap {
        val sampleSize = computeSampleSize(info, limits)
        // The only caller passes null, so the copy is decoded at the sample size; a bitmap that is
        // passed in is used as it is, without sampling.
        val sampledBitmap = bitmap ?: file.toBitmap(sampleSize)

        // Sampling is a coarse integer factor, so the longest side may still exceed the limit. For
        // example, 4000x3000 sampled by 3 gives about 1333x1000, and a ratio of 1080 / 1333 brings
        // it to 1080x810, with each side truncated.
        val maxSize = max(sampledBitmap.width, sampledBitmap.height)
        return if (maxSize <= limits.maxSize) {
            // Written at ratio 1, so the file holds the sampled image rather than the original.
            sampledBitmap.resizeToRatio(file, info = info, limits = limits, ratio = 1.0)
        } else {
            sampledBitmap.resizeToRatio(
                file,
                info = info,
                limits = limits,
                ratio = limits.maxSize.toDouble() / maxSize,
            )
        }
    }

    private fun tailorToFileSize(
        bitmap: Bitmap?,
        file: File,
        isBitmapScaled: Boolean,
        info: BitmapInfo,
        limits: Limits,
    ): Bitmap {
        // Decodes at full resolution when no scaled bitmap exists yet.
        var scaledBitmap = bitmap ?: file.toBitmap()

        // A format change alone may bring the file under the limit without losing pixels, so it is
        // tried before any downscaling; it is skipped when resizing already wrote the copy in the
        // target format.
        if (!isBitmapScaled && !info.hasCorrectFormat(limits)) {
            tailorToFormat(
                bitmap = scaledBitmap,
                file = file,
                info = info,
                format = limits.minFormat,
            )

            if (info.fitsMaxFileSize(limits)) {
                return scaledBitmap
            }
        }

        while (!info.fitsMaxFileSize(limits)) {
            // The ratio applies to each side, so the pixel count falls by its square. For example,
            // a 5 MB file against a 2 MB limit gives 2 / 5 * 0.8 = 0.32 per side. The loop repeats
            // on the new bitmap until the check passes.
            val ratio = limits.maxFileSize.toDouble() / info.fileSize * 4.0 / 5.0 // Aim slightly below the limit
            scaledBitmap = scaledBitmap.resizeToRatio(
                file = file,
                info = info,
                limits = limits,
                ratio = ratio,
            )
            info.fileSize = file.length()
        }

        return scaledBitmap
    }

    /**
     * Rewrites the copy in the given format at COMPRESS_QUALITY and records the new size and
     * format in info. The orientation tag is then written back from info, because the re-encoded
     * output carries only pixel data.
     */
    private fun tailorToFormat(
        bitmap: Bitmap?,
        file: File,
        info: BitmapInfo,
        format: CompressFormat,
    ) {
        val source = bitmap ?: file.toBitmap()
        file.outputStream().use { source.compress(format, COMPRESS_QUALITY, it) }
        info.run {
            fileSize = file.length()
            this.format = format
        }
        file.setExifOrientationAttribute(info.orientation)
    }

    private fun Bitmap.resizeToRatio(
        file: File,
        info: BitmapInfo,
        limits: Limits,
        ratio: Double,
    ): Bitmap {
        // Target dimensions are truncated toward zero, for example 1333 * 0.81 gives 1079.
        val width = (width * ratio).toInt()
        val height = (height * ratio).toInt()

        // For non-JPEG targets, the orientation is applied to the pixels and info is reset to
        // ORIENTATION_NORMAL, so the tag written below no longer asks viewers to rotate the image
        // again.
        val resized = if (needsRotation(limits.minFormat, info.orientation)) {
            resizeAndRotate(info.orientation, width, height).also {
                info.orientation = ExifInterface.ORIENTATION_NORMAL
            }
        } else {
            Bitmap.createScaledBitmap(this, width, height, false)
        }

        file.outputStream().use { resized.compress(limits.minFormat, COMPRESS_QUALITY, it) }

        // Scaling can return the receiver itself, which must stay alive; only a replaced bitmap is
        // recycled, so callers must use the returned bitmap.
        if (this != resized) this.recycle()

        file.setExifOrientationAttribute(info.orientation)
        info.apply {
            format = limits.minFormat
            fileSize = file.length()
            this.width = width
            this.height = height
        }
        return resized
    }

    /**
     * Scales first, then rotates about the origin, and createBitmap translates the result back
     * into view. For example, 2000x1000 scaled to 1000x500 and rotated by 90 comes out as
     * 500x1000.
     */
    private fun Bitmap.resizeAndRotate(orientation: Int, width: Int, height: Int): Bitmap {
        val originalWidth = this.width
        val originalHeight = this.height
        val matrix = Matrix().apply {
            setScale(width / this@resizeAndRotate.width.toFloat(), height / this@resizeAndRotate.height.toFloat())
            when (orientation) {
                // The rotation follows the EXIF name: ROTATE_90 maps to 90 degrees and
                // ROTATE_270 to 270.
                ExifInterface.ORIENTATION_ROTATE_90 -> postRotate(90f)
                ExifInterface.ORIENTATION_ROTATE_180 -> postRotate(180f)
                ExifInterface.ORIENTATION_ROTATE_270 -> postRotate(270f)
            }
        }
        return Bitmap.createBitmap(this, 0, 0, originalWidth, originalHeight, matrix, false)
    }

    /**
     * On Android P and later, ImageDecoder applies the sample size from the header callback; on
     * earlier versions BitmapFactory takes it from inSampleSize. A value of 1 decodes at full
     * size.
     */
    private fun File.toBitmap(inSampleSize: Int = 1): Bitmap {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            ImageDecoder.decodeBitmap(
                ImageDecoder.createSource(this),
                OnHeaderDecodedListener { decoder, _, _ ->
                    decoder.setTargetSampleSize(inSampleSize)
                },
            )
        } else {
            @Suppress("DEPRECATION")
            val options = BitmapFactory.Options().also { it.inSampleSize = inSampleSize }
            BitmapFactory.decodeFile(canonicalPath, options)
        }
    }

    /**
     * JPEG keeps the rotation in its EXIF tag, so pixels are rotated only for the other formats.
     */
    private fun needsRotation(format: CompressFormat, orientation: Int): Boolean =
        format != CompressFormat.JPEG && orientation in PROBLEMATIC_ORIENTATIONS

    companion object {
        /**
         * Quality used for every compression.
         */
        private const val COMPRESS_QUALITY = 90

        /**
         * EXIF orientations that are applied to the pixels when the target format is not JPEG.
         */
        private val PROBLEMATIC_ORIENTATIONS = intArrayOf(
            ExifInterface.ORIENTATION_ROTATE_180,
            ExifInterface.ORIENTATION_ROTATE_90,
            ExifInterface.ORIENTATION_ROTATE_270,
        )

        /**
         * Name prefix for the working copies in the cache directory, followed by a UUID.
         */
        private const val POSTPROCESS_PREFIX = "postprocess_"
    }
}

/*
 * Provides bitmap helpers and the flow that acquires images from the camera or gallery and then
 * processes them in the background. The decoding entry points subsample a large image to roughly
 * the requested size, using ImageDecoder on API 28+ and BitmapFactory below. For acquisition, the
 * caller builds intents with getImageCaptureIntents, getCameraIntent or getGalleryIntent and
 * launches one. It then passes the same ImageIntentInfo and the result Intent to
 * onImageAcquisitionActivityResult, which enqueues one ImageProcessWorker per image followed by
 * one ImageProcessResultsWorker. For the camera path, that ImageIntentInfo must be kept until the
 * result arrives, because it holds the only reference to the temporary output file.
 */
@file:JvmName("ImageUtil")

package com.gardenor.util.resource

import android.Manifest
import android.annotation.SuppressLint
import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.ImageDecoder
import android.graphics.Picture
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Size
import android.util.SparseArray
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.os.EnvironmentCompat
import androidx.lifecycle.LiveData
import androidx.work.ArrayCreatingInputMerger
import androidx.work.Data
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import com.gardenor.util.application.declaresPermission
import com.gardenor.util.compat.queryIntentActivitiesCompat
import com.gardenor.util.io.fileProviderAuthority
import com.gardenor.util.resource.internal.ImageProcessResultsWorker
import com.gardenor.util.resource.internal.ImageProcessWorker
import com.gardenor.util.resource.internal.ImageProcessor
import com.gardenor.util.resource.internal.Limits
import java.io.File
import java.nio.Buffer
import java.nio.ByteBuffer
import java.util.EnumSet
import java.util.UUID
import kotlinx.coroutines.flow.Flow

const val SOURCE_CAMERA = 1
const val SOURCE_GALLERY = 0
/**
 * Source ids double as keys in the SparseArray built by getImageCaptureIntents; this array is the
 * fallback when no sources are passed there.
 */
private val ALL_SOURCES = intArrayOf(SOURCE_CAMERA, SOURCE_GALLERY)
const val EXTRA_OUTPUT_FILE_PATHS = "com.gardenor.core.util.image.outputFilePaths"
private const val CAMERA_PREFIX = "camera_"
private const val CAMERA_PERM = Manifest.permission.CAMERA

/**
 * Allocates an ARGB_8888 bitmap at the picture's recorded size and replays the picture's drawing
 * commands onto it.
 */
fun Picture.toBitmap(): Bitmap {
    return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).also { bitmap ->
        draw(Canvas(bitmap))
    }
}

/**
 * Runs [action] on this bitmap, then recycles it unless the action returned it.
 * The bitmap is always recycled when the action throws.
 */
inline fun <T> Bitmap.use(action: (Bitmap) -> T): T {
    return try {
        action(this)
    } catch (e: Throwable) {
        try {
            if (!isRecycled) {
                recycle()
            }
        } catch (closeException: Throwable) {
            // Ignored so that the original exception is rethrown
        }
        throw e
    }.also { result -> if (!isRecycled && result != this) recycle() }
}

inline fun Bitmap.toBuffer(): ByteBuffer {
    // The buffer holds exactly rowBytes * height bytes, including any row padding. The position is
    // reset to 0 after the copy so readers start at the first pixel. Calling position through
    // Buffer binds to the Buffer method, not the covariant ByteBuffer override added in Java 9.
    return ByteBuffer.allocateDirect(rowBytes * height).also {
        copyPixelsToBuffer(it)
        (it as Buffer).position(0)
    }
}

inline fun Drawable.toBitmap(): Bitmap {
    // A BitmapDrawable hands back its own backing bitmap, so recycling the result also invalidates
    // the drawable.
    if (this is BitmapDrawable) {
        return bitmap
    }
    return Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, Bitmap.Config.ARGB_8888)
        .also { bitmap ->
            val canvas = Canvas(bitmap)
            // Bounds match the new bitmap so the drawable is drawn at its intrinsic size and fills
            // it.
            setBounds(0, 0, canvas.width, canvas.height)
            draw(canvas)
        }
}

@JvmOverloads
fun calculateInSampleSize(width: Int, height: Int, reqWidth: Int = width, reqHeight: Int = height): Int {
    var inSampleSize = 1
    if (height > reqHeight || width > reqWidth) {
        val halfWidth = width / 2
        val halfHeight = height / 2

        // Largest power of two keeping both halved dimensions above the requested size
        while (halfHeight / inSampleSize > reqHeight && halfWidth / inSampleSize > reqWidth) {
            inSampleSize *= 2
        }
    }
    return inSampleSize
}

private fun calculateSampleSize(info: ImageDecoder.ImageInfo, reqWidth: Int, reqHeight: Int): Int {
    // Uses integer ratios, so the result need not be a power of two. Example: 4000x3000 requested
    // at 1000x1000 gives ratios 4 and 3, so the result is 3. Taking the smaller ratio keeps both
    // sides at or above the request. A smaller image gives 0, which is raised to 1.
    val widthRatio = info.size.width / reqWidth
    val heightRatio = info.size.height / reqHeight
    return minOf(widthRatio, heightRatio).coerceAtLeast(1)
}

/**
 * Decodes with [ImageDecoder] on API 28+, otherwise with [legacyDecode] after a bounds-only pass
 * used to compute the sample size.
 */
private inline fun decodeAutoScaledBitmap(source: () -> ImageDecoder.Source, legacyDecode: (BitmapFactory.Options) -> Bitmap?,
                                           options: BitmapFactory.Options, reqWidth: Int, reqHeight: Int): Bitmap? {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        // The computed sample size is set first. processBitmapOptions then overrides it only if
        // the caller set a positive inSampleSize, and it copies the image's size, MIME type and
        // color space back into options.
        ImageDecoder.decodeBitmap(source()) { decoder, info, _ ->
            decoder.setTargetSampleSize(calculateSampleSize(info, reqWidth, reqHeight))
            processBitmapOptions(options, decoder, info)
        }
    } else {
        // The bounds-only pass decodes no pixels and returns null, but it fills outWidth/outHeight
        // on the same options object, which the next line reads.
        options.inJustDecodeBounds = true
        legacyDecode(options)
        // On this path any inSampleSize the caller preset is replaced by the computed value.
        options.inSampleSize = calculateInSampleSize(options.outWidth, options.outHeight, reqWidth, reqHeight)
        // Without resetting this flag, the second pass would again return only bounds and a null
        // bitmap.
        options.inJustDecodeBounds = false
        legacyDecode(options)
    }
}

@JvmOverloads
fun Context.decodeAutoScaledBitmap(resId: Int, options: BitmapFactory.Options = BitmapFactory.Options(), reqWidth: Int,
                                   reqHeight: Int): Bitmap? {
    // Both lambdas are inlined, and ImageDecoder.createSource runs only inside the API 28+ branch.
    return decodeAutoScaledBitmap({
        ImageDecoder.createSource(resources, resId)}, { BitmapFactory.decodeResource(resources, resId, it)
    }, options, reqWidth, reqHeight)
}

@JvmOverloads
fun decodeAutoScaledBitmap(path: String, options: BitmapFactory.Options = BitmapFactory.Options(), reqWidth: Int, reqHeight: Int): Bitmap? {
    return decodeAutoScaledBitmap({
        ImageDecoder.createSource(File(path))}, { BitmapFactory.decodeFile(path, it) }, options, reqWidth, reqHeight
    )
}

@JvmOverloads
fun decodeAutoScaledBitmap(data: ByteArray, offset: Int = 0, length: Int = data.size, options: BitmapFactory.Options = BitmapFactory.Options(),
                           reqWidth: Int, reqHeight: Int): Bitmap? {
    return decodeAutoScaledBitmap({
        // wrap(data, offset, length) sets position to offset and limit to offset + length, so both
        // decoders read the same slice.
        ImageDecoder.createSource(ByteBuffer.wrap(data, offset, length))}, { BitmapFactory.decodeByteArray(data, offset, length, it) },
        options, reqWidth, reqHeight
    )
}

fun Context.getCameraIntent(): ImageIntentInfo?
{
    var cacheDir = externalCacheDir

    // The external cache is used only if it exists and is mounted; otherwise the app's internal
    // cache is the fallback.
    if (cacheDir == null || !(cacheDir.exists() && EnvironmentCompat.getStorageState(cacheDir) == Environment.MEDIA_MOUNTED)) {
        cacheDir = this.cacheDir
    }
    if (cacheDir != null && cacheDir.exists())
    {
        val tempDir = File(cacheDir, "images")
        // Returns null if no cache directory exists or the images subdirectory cannot be created.
        if (tempDir.exists() || tempDir.mkdirs())
        {
            // A random UUID keeps each capture's file name unique. The file is not created here;
            // the camera app writes to it through the URI.
            val tempFile = File(tempDir, CAMERA_PREFIX + UUID.randomUUID())
            val imageUri = FileProvider.getUriForFile(this, fileProviderAuthority, tempFile)
            val takePhoto = Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, imageUri)
            // The camera app writes into a content URI owned by this app, so each activity that
            // can handle the intent is granted read and write access to it.
            for (info in packageManager.queryIntentActivitiesCompat(takePhoto, PackageManager.MATCH_DEFAULT_ONLY)) {
                grantUriPermission(info.activityInfo.packageName, imageUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            return ImageIntentInfo(SOURCE_CAMERA, takePhoto, file = tempFile)
        }
    }

    return null
}

/**
 * Lint flags adding the persistable grant flag to an outgoing intent, hence the suppression.
 */
@SuppressLint("WrongConstant")
@JvmOverloads
fun getGalleryIntent(allowMultiple: Boolean = false): ImageIntentInfo {
    val galleryPhoto = Intent(Intent.ACTION_OPEN_DOCUMENT)
        .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, allowMultiple)
        .addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION)
        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        .setType("image/*")
    return ImageIntentInfo(SOURCE_GALLERY, galleryPhoto)
}

fun Context.isImageSourceAvailable(@ImageSource source: Int): Boolean
{
    when (source)
    {
        // When an app declares the CAMERA permission but does not hold it, Android refuses
        // ACTION_IMAGE_CAPTURE. So the camera counts as available only if a handler exists and the
        // permission is either not declared or not denied.
        SOURCE_CAMERA -> return Intent(MediaStore.ACTION_IMAGE_CAPTURE).resolveActivity(packageManager) != null && (
                !declaresPermission(CAMERA_PERM) ||
                ContextCompat.checkSelfPermission(this, CAMERA_PERM) != PackageManager.PERMISSION_DENIED)
        SOURCE_GALLERY -> return Intent(Intent.ACTION_OPEN_DOCUMENT).setType("image/*").resolveActivity(packageManager) != null
    }
    // Unknown source ids are reported as unavailable.
    return false
}

@SuppressLint("WrongConstant")
@JvmOverloads
fun Context.getImageCaptureIntents(@ImageSource vararg sources: Int, allowMultiple: Boolean = false): SparseArray<ImageIntentInfo>
{
    val result = SparseArray<ImageIntentInfo>()
    // An empty vararg means every source. Unavailable sources are skipped, and a camera intent is
    // left out when getCameraIntent returns null. Repeated ids overwrite the same key.
    for (source in sources.takeIf(IntArray::isNotEmpty) ?: ALL_SOURCES)
    {
        if (!isImageSourceAvailable(source)) continue
        val intentInfo = if (source == SOURCE_CAMERA) getCameraIntent() else getGalleryIntent(allowMultiple)
        intentInfo?.run {
            result.put(this.source, this)
        }
    }
    return result
}

private val ClipData.items: Sequence<ClipData.Item>
    get() = object : Sequence<ClipData.Item>
    {
        // Each iterator starts again at index 0, so the sequence can be traversed more than once.
        override fun iterator(): Iterator<ClipData.Item> = object : Iterator<ClipData.Item> {
            private var index = 0

            override fun hasNext(): Boolean = index < this@items.itemCount

            override fun next(): ClipData.Item = this@items.getItemAt(index++)
        }
    }

/**
 * Maps BitmapFactory.Options input flags onto ImageDecoder and writes the decoded image's metadata
 * back into the out fields, so callers can read results the same way on both decode paths.
 */
private fun processBitmapOptions(options: BitmapFactory.Options, decoder: ImageDecoder, info: ImageDecoder.ImageInfo)
{
    decoder.isMutableRequired = options.inMutable
    options.inPreferredColorSpace?.let { decoder.setTargetColorSpace(it) }
    decoder.isUnpremultipliedRequired = !options.inPremultiplied
    if (options.inSampleSize > 0) decoder.setTargetSampleSize(options.inSampleSize)
    options.outColorSpace = info.colorSpace
    options.outWidth = info.size.width
    options.outHeight = info.size.height
    options.outMimeType = info.mimeType
}

@JvmOverloads
fun postProcessImage(context: Context, imageFile: File, maxSize:Int = Int.MAX_VALUE, maxFileSize:Long = Long.MAX_VALUE,
                     minSize: Size = Size(0, 0), compressFormats: Array<Bitmap.CompressFormat> = emptyArray()
): ImageProcessResult {
    // Duplicate formats collapse in the EnumSet; note that Limits takes minSize before
    // maxFileSize.
    return ImageProcessor(context).postProcessImage(imageFile, Limits(
        maxSize, minSize, maxFileSize, EnumSet.noneOf(Bitmap.CompressFormat::class.java).also { set -> compressFormats.forEach(set::add) }
    ))
}

fun Context.onImageAcquisitionActivityResult(captureInput: ImageCaptureInput, intent: Intent?): UUID? {
    val imageInputSequence: Sequence<ImageInput> = when {
        // The camera case ignores the result intent and uses the file recorded when the intent was
        // built. Otherwise a single data URI takes priority over a multi-select ClipData, whose
        // items without a URI are dropped.
        captureInput.imageInfo.source == SOURCE_CAMERA -> captureInput.imageInfo.file?.let { sequenceOf(ImageInput.File(it)) } ?: emptySequence()
        intent?.data != null -> intent.data?.let { sequenceOf(ImageInput.Uri(it)) } ?: emptySequence()
        else -> (intent?.clipData?.items ?: emptySequence())
            .map(ClipData.Item::getUri).filterNotNull().map(ImageInput::Uri)
    }
    // The sequence is lazy, so none() builds at most one request just to test emptiness, and
    // toList() builds the enqueued requests afresh.
    val tasks = imageInputSequence.map { input ->
        OneTimeWorkRequestBuilder<ImageProcessWorker>().setInputData(Data.Builder()
            .putString("inputUri", (input as? ImageInput.Uri)?.uri?.toString()).putString("inputFilePath", (input as? ImageInput.File)?.file?.canonicalPath)
            .putInt("com.gardenor.core.util.maxSize", captureInput.maxSize).putLong("com.gardenor.core.util.maxFileSize", captureInput.maxFileSize)
            .putInt("com.gardenor.core.util.minWidth", captureInput.minSize.width).putInt("com.gardenor.core.util.minHeight", captureInput.minSize.height)
            .putStringArray("com.gardenor.core.util.compressFormats", Array(captureInput.compressFormats.size) { captureInput.compressFormats[it].name }).build()
        ).build()
    }
    // ArrayCreatingInputMerger gathers the outputs of all process workers into arrays for the
    // results worker, which runs after every one of them. The returned id is that final request's
    // id, or null when there was no input.
    return if (tasks.none()) null else OneTimeWorkRequestBuilder<ImageProcessResultsWorker>().setInputMerger(ArrayCreatingInputMerger::class.java)
                .build().also { request ->
                    WorkManager.getInstance(this).beginWith(tasks.toList()).then(request).enqueue()
                }.id
}

@JvmOverloads
fun Context.onImageAcquisitionActivityResult(info: ImageIntentInfo, intent: Intent?, maxSize: Int = Int.MAX_VALUE,
                                             maxFileSize: Long = Long.MAX_VALUE, compressFormat: Bitmap.CompressFormat? = null): UUID? {
    // A single optional format becomes an empty or one-element array; the minimum size is left to
    // the ImageCaptureInput default.
    val input = ImageCaptureInput(info, maxSize, maxFileSize,
        compressFormats = if (compressFormat == null) emptyArray() else arrayOf(compressFormat))
    return onImageAcquisitionActivityResult(input, intent)
}

@JvmOverloads
fun getLiveAcquiredImages(context: Context, info: ImageIntentInfo, intent: Intent?, maxSize: Int = Int.MAX_VALUE,
                          maxFileSize: Long = Long.MAX_VALUE, compressFormat: Bitmap.CompressFormat? = null): LiveData<ImageProcessingState> {
    // The possibly null work id is wrapped as is, so observing starts right after enqueueing.
    return ImageProcessingResult(context.onImageAcquisitionActivityResult(info, intent, maxSize, maxFileSize, compressFormat))
        .toLiveData(context)
}

fun getAcquiredImages(context: Context, info: ImageIntentInfo, intent: Intent?, maxSize: Int = Int.MAX_VALUE,
                      maxFileSize: Long = Long.MAX_VALUE, compressFormat: Bitmap.CompressFormat? = null): Flow<ImageProcessingState> {
    return ImageProcessingResult(context.onImageAcquisitionActivityResult(info, intent, maxSize, maxFileSize, compressFormat))
        .toFlow(context)
}

@JvmOverloads
fun Context.decodeExactScaledBitmap(resId: Int, options: BitmapFactory.Options = BitmapFactory.Options(),
                                    reqWidth: Int, reqHeight: Int): Bitmap? {
    // The decode is subsampled first, then scaled exactly to the requested size without filtering,
    // and the aspect ratio may change. use recycles the intermediate bitmap unless
    // createScaledBitmap returned that same bitmap because the sizes already matched.
    return decodeAutoScaledBitmap(resId, options, reqWidth, reqHeight)?.use { bitmap ->
        Bitmap.createScaledBitmap(bitmap, reqWidth, reqHeight, false)
    }
}

@JvmOverloads
fun decodeExactScaledBitmap(path: String, options: BitmapFactory.Options = BitmapFactory.Options(),
                            reqWidth: Int, reqHeight: Int): Bitmap? {
    return decodeAutoScaledBitmap(path, options, reqWidth, reqHeight)?.use { bitmap ->
        Bitmap.createScaledBitmap(bitmap, reqWidth, reqHeight, false)
    }
}

@JvmOverloads
fun decodeExactScaledBitmap(data: ByteArray, offset: Int = 0, length: Int = data.size,
                            options: BitmapFactory.Options = BitmapFactory.Options(),
                            reqWidth: Int, reqHeight: Int): Bitmap? {
    return decodeAutoScaledBitmap(data, offset, length, options, reqWidth, reqHeight)?.use { bitmap ->
        Bitmap.createScaledBitmap(bitmap, reqWidth, reqHeight, false)
    }
}

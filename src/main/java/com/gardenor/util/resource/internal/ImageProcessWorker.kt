/*
 * Processes one image in the background. It takes a file path, or else copies a content Uri into a
 * cache file, post-processes it under Limits built from the input data, and deletes the temporary
 * copy unless it became the output. The outcome always comes back as `Result.success`, with the
 * success flag, error code and output path in the output data under the keys
 * `ImageProcessResultsWorker` reads.
 */
package com.gardenor.util.resource.internal

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import androidx.core.net.toUri
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.gardenor.util.application.findBestCacheDir
import com.gardenor.util.io.safeCopyTo
import com.gardenor.util.resource.ImageProcessResult
import com.gardenor.util.work.inputData
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ImageProcessWorker(
    context: Context,
    params: WorkerParameters
) : CoroutineWorker(context, params) {

    private val inputFilePath by inputData(EXTRA_INPUT_FILE_PATH, defaultValue = null as String?)
    private val inputUri by inputData(EXTRA_INPUT_URI, defaultValue = null as String?)

    private val imageProcessor = ImageProcessor(context)

    override suspend fun doWork() = withContext(Dispatchers.IO) {
        // Set only when the input came from a Uri copy, so only that temporary file can be deleted
        // below.
        var fileFromUri = false
        // A path takes precedence; the Uri is used only when no path was given, and a failed copy
        // leaves `inputFile` null.
        val inputFile: File? = inputFilePath?.let {
            File(it)
        } ?: inputUri?.let {
            it.toUri()?.toCachedFile(applicationContext)?.also {
                fileFromUri = true
            }
        }
        val (errorCode: Int?, outputFile: File?) = if (inputFile != null) {
            when (val result = imageProcessor.postProcessImage(inputFile, Limits(inputData))) {
                is ImageProcessResult.Success -> null to result.file
                is ImageProcessResult.Error -> {
                    result.error?.let {
                        // The underlying exception is currently ignored.
                    }
                    // On error the untouched input stands in as the output, so the deletion check
                    // below sees equal files and keeps it.
                    result.code to inputFile
                }
            }
        } else {
            // Code 0 marks the case where no input file could be obtained; the output path then
            // stays null.
            0 to null
        }
        var outputPath: String? = null
        try {
            // Comparing canonical files catches one file reached by different paths. An
            // IOException from resolving them skips both the delete and the path assignment,
            // leaving `outputPath` null.
            if (fileFromUri &&
                inputFile?.canonicalFile != outputFile?.canonicalFile &&
                inputFile != null
            ) {
                inputFile.delete()
            }
            outputPath = outputFile?.canonicalPath
        } catch (ignored: IOException) {
        }
        if (errorCode == null) {
            Result.success(
                workDataOf(
                    ImageProcessResultsWorker.OPERATION_SUCCESS to true,
                    EXTRA_OUTPUT_FILE_PATH to outputPath
                )
            )
        } else {
            // A processing error still returns success, so the work itself is not marked failed;
            // the false flag carries the outcome.
            Result.success(
                workDataOf(
                    ImageProcessResultsWorker.OPERATION_SUCCESS to false,
                    ImageProcessResultsWorker.OPERATION_ERROR_CODE to errorCode,
                    EXTRA_OUTPUT_FILE_PATH to outputPath
                )
            )
        }
    }

    @SuppressLint("Recycle")
    private fun Uri.toCachedFile(
        context: Context,
        preferExternal: Boolean = true
    ): File? {
        // The cache directory is created if missing, and the random UUID name keeps separate
        // copies from colliding.
        val resultFile = context.findBestCacheDir(preferExternal)
            ?.let { dir -> if (dir.exists() || dir.mkdirs()) dir else null }
            ?.let { File(it, RESULT_PREFIX + UUID.randomUUID()) }
        val isFileCached = resultFile?.let {
            try {
                // A null stream from the resolver counts as a failed copy, as does a missing
                // source.
                context.contentResolver.openInputStream(this)?.safeCopyTo(it) ?: false
            } catch (ex: FileNotFoundException) {
                false
            }
        } ?: false
        return resultFile.takeIf { isFileCached }
    }

    companion object {

        private const val TAG = "ImageProcessWorker"
        private const val RESULT_PREFIX = "result_"

        const val EXTRA_INPUT_FILE_PATH = "inputFilePath"
        const val EXTRA_INPUT_URI = "inputUri"

        const val EXTRA_OUTPUT_FILE_PATH = "outputFilePath"

        const val EXTRA_MIN_WIDTH = "com.gardenor.core.util.minWidth"
        const val EXTRA_MIN_HEIGHT = "com.gardenor.core.util.minHeight"
        const val EXTRA_MAX_SIZE = "com.gardenor.core.util.maxSize"
        const val EXTRA_MAX_FILE_SIZE = "com.gardenor.core.util.maxFileSize"
        const val EXTRA_COMPRESS_FORMATS = "com.gardenor.core.util.compressFormats"
    }
}

/*
 * Combines per-image outcome arrays from the input data into one final WorkManager result. The
 * output paths pass through either way, and the error codes are added only on failure.
 */
package com.gardenor.util.resource.internal

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.gardenor.util.work.inputData

class ImageProcessResultsWorker(context: Context, params: WorkerParameters) : Worker(context, params) {

    /**
     * Each array defaults to empty when its key is absent from the input data.
     */
    private val successes by inputData(OPERATION_SUCCESS, BooleanArray(0))
    private val outputPaths by inputData(ImageProcessWorker.EXTRA_OUTPUT_FILE_PATH, emptyArray<String>())
    private val errorCodes by inputData(OPERATION_ERROR_CODE, IntArray(0))

    override fun doWork(): Result {
        // This is vacuously true for an empty or absent array, so missing success flags yield
        // success; for example, [true, false] gives false and a failure result.
        val allSucceeded = successes.none { !it }

        return if (allSucceeded) {
            Result.success(
                workDataOf(
                    "com.gardenor.core.util.image.outputFilePaths" to outputPaths
                )
            )
        } else {
            Result.failure(
                workDataOf(
                    "com.gardenor.core.util.image.outputFilePaths" to outputPaths,
                    OPERATION_ERROR_CODE to errorCodes
                )
            )
        }
    }

    companion object {

        const val OPERATION_SUCCESS = "success"
        const val OPERATION_ERROR_CODE = "errorCode"
    }
}

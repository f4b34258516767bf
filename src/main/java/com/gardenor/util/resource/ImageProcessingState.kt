/*
 * Models the stages of an image job as a sealed hierarchy, where isTerminal marks the states that
 * end it; Error reads output paths and error codes from a WorkManager Data bundle.
 */
package com.gardenor.util.resource

import androidx.work.Data
import androidx.work.WorkInfo
import java.io.File

sealed class ImageProcessingState(val isTerminal: Boolean) {
    object Processing : ImageProcessingState(isTerminal = false)
    /**
     * Success is not terminal; only Result, Cancel and Error end processing.
     */
    data class Success(val files: List<File>) : ImageProcessingState(isTerminal = false)

    // Final state
    data class Result(val files: List<File>) : ImageProcessingState(isTerminal = true)
    object Cancel : ImageProcessingState(isTerminal = true)
    data class Error(
        val errorState: WorkInfo.State,
        val outputData: Data
    ) : ImageProcessingState(isTerminal = true) {
        val outputPaths: Array<String>? =
            outputData.getStringArray("com.gardenor.core.util.image.outputFilePaths")

        /**
         * Missing codes give an empty array, while a missing outputPaths stays null.
         */
        val errorCodes: IntArray = outputData.getIntArray("errorCode") ?: intArrayOf()
    }
}

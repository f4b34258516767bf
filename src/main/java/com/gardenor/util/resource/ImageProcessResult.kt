package com.gardenor.util.resource

import java.io.File

/**
 * Sealed, so a when over Success and Error is exhaustive.
 */
sealed class ImageProcessResult {
    /**
     * @param file The file of the processed image.
     */
    data class Success(
        val file: File
    ) : ImageProcessResult()

    /**
     * @param originFile The file of the original image.
     * @param code The error code.
     * @param error The cause of the error.
     * @see ImageProcessError
     */
    data class Error(
        val originFile: File,
        val code: Int,
        val error: Throwable? = null
    ) : ImageProcessResult()
}

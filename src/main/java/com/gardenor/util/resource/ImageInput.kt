package com.gardenor.util.resource

/**
 * Each image is either a Uri or a File.
 */
internal sealed class ImageInput {
    class Uri(val uri: android.net.Uri) : ImageInput()
    class File(val file: java.io.File) : ImageInput()
}

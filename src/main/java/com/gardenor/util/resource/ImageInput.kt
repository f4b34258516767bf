package com.gardenor.util.resource

/**
 * Private, so it is visible only in this file. Each image is either a Uri or a File.
 */
private sealed class ImageInput {
    class Uri(val uri: android.net.Uri) : ImageInput()
    class File(val file: java.io.File) : ImageInput()
}

/*
 * Describes an image to capture plus the limits and output formats applied when processing it, and
 * carries it across process boundaries as a Parcelable. The defaults (maximum int and long, zero
 * size, no formats) let callers set only the limits they need. equals and hashCode are written by
 * hand so the format array is compared by content. writeToParcel and createFromParcel must handle
 * the fields in the same order.
 */
package com.gardenor.util.resource

import android.graphics.Bitmap.CompressFormat
import android.os.Parcel
import android.os.Parcelable
import android.util.Size

/**
 * @param imageInfo The info of the image to process.
 * @param maxSize The maximum size of the image.
 * @param maxFileSize The maximum size of the file.
 * @param minSize The minimum size of the image.
 * @param compressFormats The formats to compress the image to.
 */
data class ImageCaptureInput @JvmOverloads constructor(
    val imageInfo: ImageIntentInfo,
    val maxSize: Int = Int.MAX_VALUE,
    val maxFileSize: Long = Long.MAX_VALUE,
    val minSize: Size = Size(0, 0),
    val compressFormats: Array<CompressFormat> = emptyArray()
) : Parcelable {

    /**
     * Generated data-class equality would compare the array by identity, so two inputs with equal
     * formats would differ.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ImageCaptureInput

        if (imageInfo != other.imageInfo) return false
        if (maxSize != other.maxSize) return false
        if (maxFileSize != other.maxFileSize) return false
        if (minSize != other.minSize) return false
        if (!compressFormats.contentEquals(other.compressFormats)) return false

        return true
    }

    /**
     * Uses contentHashCode to stay consistent with the content-based equals.
     */
    override fun hashCode(): Int {
        var result = imageInfo.hashCode()
        result = 31 * result + maxSize
        result = 31 * result + maxFileSize.hashCode()
        result = 31 * result + minSize.hashCode()
        result = 31 * result + compressFormats.contentHashCode()
        return result
    }

    /**
     * Order is info, maxSize, maxFileSize, minSize, format count, then one name per format;
     * createFromParcel reads in exactly this order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            imageInfo.writeToParcel(this, flags)
            writeInt(maxSize)
            writeLong(maxFileSize)
            writeSize(minSize)
            writeInt(compressFormats.size)
            compressFormats.forEach {
                // Formats travel as enum names, so [JPEG, PNG] is written as 2, "JPEG", "PNG".
                writeString(it.name)
            }
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ImageCaptureInput> {
        override fun createFromParcel(parcel: Parcel): ImageCaptureInput =
            ImageCaptureInput(
                imageInfo = ImageIntentInfo.CREATOR.createFromParcel(parcel),
                maxSize = parcel.readInt(),
                maxFileSize = parcel.readLong(),
                minSize = parcel.readSize(),
                compressFormats = Array(parcel.readInt()) {
                    // Each entry was written as a non-null name. valueOf throws if a name does not
                    // match a CompressFormat constant.
                    CompressFormat.valueOf(parcel.readString()!!)
                }
            )

        override fun newArray(size: Int): Array<ImageCaptureInput?> = arrayOfNulls(size)
    }
}

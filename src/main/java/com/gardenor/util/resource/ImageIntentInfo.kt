package com.gardenor.util.resource

import android.content.Intent
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import java.io.File

/**
 * @param source The source of the image.
 * @param intent The intent to get the image.
 * @param uri The uri of the image from the intent.
 * @param file The file of the image from the intent.
 */
data class ImageIntentInfo(
    @ImageSource val source: Int,
    val intent: Intent,
    val uri: Uri? = null,
    val file: File? = null
) : Parcelable {
    /**
     * Order must match createFromParcel. uri and file may be null, and the writers record that.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeInt(source)
            writeParcelable(intent, flags)
            writeParcelable(uri, flags)
            writeSerializable(file)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ImageIntentInfo> {
        override fun createFromParcel(parcel: Parcel): ImageIntentInfo =
            ImageIntentInfo(
                source = parcel.readInt(),
                intent = parcel.readParcelable<Intent>(ImageIntentInfo::class.java.classLoader)!!,
                uri = parcel.readParcelable<Uri>(ImageIntentInfo::class.java.classLoader),
                file = parcel.readSerializable() as File?
            )

        override fun newArray(size: Int): Array<ImageIntentInfo?> = arrayOfNulls(size)
    }
}

/*
 * Resolves a content or file Uri to a filesystem path. toFilePath first asks DocumentsContract
 * whether the Uri is a document. For documents it branches on the provider authority: it builds
 * the path directly for external storage and otherwise queries the data column through
 * getDataColumn. For other Uris it queries content schemes and returns the path of file schemes as
 * is. Any unrecognised case, missing row or caught exception yields null.
 */
@file:JvmName("UriUtil")

package com.gardenor.util.network

import android.content.ContentResolver
import android.content.ContentUris
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import androidx.core.net.toUri
import timber.log.Timber

private const val TAG = "UriUtil"

/**
 * Base Uri for public downloads; a download document's numeric id is appended to it.
 */
private val PUBLIC_DL_URI = "content://downloads/public_downloads".toUri()
private const val DATA_COLUMN = MediaStore.MediaColumns.DATA
private const val ID_SELECTION = ""

/*******************************************************************************
 * Usual sniffing util methods
 ******************************************************************************/

/**
 * When Uri is an external storage document type.
 */
val Uri.isExternalStorageDocument: Boolean get() = authority == "com.android.externalstorage.documents"

/**
 * When Uri is a download document type.
 */
val Uri.isDownloadsDocument: Boolean get() = authority == "com.android.providers.downloads.documents"

/**
 * When Uri is a media document type.
 */
val Uri.isMediaDocument: Boolean get() = authority == "com.android.providers.media.documents"

/*******************************************************************************
 * Usual file transformation methods
 ******************************************************************************/

private fun getDataColumn(
    context: Context,
    uri: Uri,
    selection: String? = null,
    selectionArgs: Array<String>? = null
): String? {
    // Returns the data column of the first row, or null when the cursor is null or empty or the
    // value is null.
    try {
        return context.contentResolver.query(uri, arrayOf(DATA_COLUMN), selection, selectionArgs, null)
            ?.use { cursor ->
                val dataColumnIndex = cursor.getColumnIndexOrThrow(DATA_COLUMN)
                cursor.takeIf { it.moveToFirst() && !it.isNull(dataColumnIndex) }
                    ?.getString(dataColumnIndex)
            }
    } catch (iae: IllegalArgumentException) {
        // getColumnIndexOrThrow raises this when the provider has no data column.
        Timber.e(iae, "Failed to get file path from the given URI.")
    } catch (se: SecurityException) {
        // Thrown when the app lacks permission to read the provider.
        Timber.e(se, "Cannot Uri path")
    }
    return null
}

/**
 * Non-extension form of toFilePath with the same result.
 */
fun getFilePath(context: Context, uri: Uri): String? {
    return uri.toFilePath(context)
}

@Suppress("DEPRECATION")
/**
 * Get file path from URI.
 * Sample: content://com.android.providers.downloads.documents/document/348 => /sdcard/download/a.jpg
 * @param context Context
 * @return Absolute file path, or null
 */
fun Uri.toFilePath(context: Context): String? {
    return if (DocumentsContract.isDocumentUri(context, this)) {
        when {
            isExternalStorageDocument -> {
                val docId = DocumentsContract.getDocumentId(this)
                // Only documents whose first segment is "primary" map to a path under the external
                // storage directory; other volumes give null.
                docId.split(*charArrayOf()).takeIf { it[0] == "primary" }?.let { contents ->
                    Environment.getExternalStorageDirectory().toString() + "/" + contents[1]
                }
            }

            isDownloadsDocument -> {
                try {
                    // A download id that is not numeric throws NumberFormatException and gives
                    // null.
                    val id = DocumentsContract.getDocumentId(this).toLong()
                    val uriToUse = ContentUris.withAppendedId(PUBLIC_DL_URI, id)
                    getDataColumn(context, uriToUse)
                } catch (nfe: NumberFormatException) {
                    Timber.e(nfe, "Failed to convert document id to long")
                    null
                }
            }

            isMediaDocument -> {
                val id = DocumentsContract.getDocumentId(this)
                val split = id.split(*charArrayOf())
                // The type prefix picks the MediaStore collection, and an unknown type yields null
                // without any query.
                val contentUri = when (split[0]) {
                    "image" -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    "video" -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    "audio" -> MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                    else -> null
                }
                contentUri?.let {
                    // The second segment of the document id is passed as the selection argument.
                    getDataColumn(context, it, ID_SELECTION, arrayOf(split[1]))
                }
            }

            else -> null
        }
    } else {
        when {
            // The scheme comparison ignores case; content Uris are queried directly, and file Uris
            // return their path as is.
            ContentResolver.SCHEME_CONTENT.equals(scheme, true) -> getDataColumn(context, this)
            ContentResolver.SCHEME_FILE.equals(scheme, true) -> path
            else -> null
        }
    }
}

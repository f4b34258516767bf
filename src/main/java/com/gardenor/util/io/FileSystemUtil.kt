/*
 * Reports the bytes that can be written at a path, preferring the storage manager's allocatable
 * count over the file's usable space, and returns 0 if either lookup throws.
 */
@file:JvmName("FileSystemUtil")

package com.gardenor.util.io

import android.content.Context
import android.os.storage.StorageManager
import androidx.core.content.getSystemService
import java.io.File
import java.io.IOException

private const val TAG = "FileSystem"

fun Context.getUsableSpace(path: File): Long = try {
	getSystemService<StorageManager>()?.let { manager ->
		manager.getAllocatableBytes(manager.getUuidForPath(path))
	} ?: path.usableSpace
} catch (ignored: IOException) {
	0L
} catch (ignored: SecurityException) {
	0L
}

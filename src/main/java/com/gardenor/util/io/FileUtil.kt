/*
 * File helpers for recursive deletion, total size, ancestry checks and sharing through a
 * FileProvider whose authority is the package name plus a fixed suffix. Sharing first asks the
 * provider for a URI to the file itself. If the provider rejects that path, the file is copied
 * into a share folder and the copy is shared. The share folder sits on mounted external app
 * storage, or else in internal files storage.
 */
@file:JvmName("FileUtil")

package com.gardenor.util.io

import android.content.Context
import android.net.Uri
import android.os.Environment
import androidx.core.content.FileProvider
import androidx.core.os.EnvironmentCompat
import java.io.File
import java.io.IOException

@JvmOverloads
fun File.deleteRecursively(fileSelf: Boolean = true) {
	if (!exists()) return
	// The bottom-up walk deletes children before their directory, and with fileSelf false the root
	// is emptied but kept.
	walkBottomUp().forEach { if (it != this || fileSelf) it.delete() }
}

fun File.computeSize() = walk().filter { it.isFile }.sumByLong { it.length() }

private inline fun <T> Sequence<T>.sumByLong(selector: (T) -> Long): Long {
	var sum = 0L
	for (element in this) sum += selector(element)
	return sum
}

fun File.isParent(file: File): Boolean {
	if (!isDirectory) return false

	var parent: File? = file.parentFile
	while (parent != null) {
		if (parent == this) return true
		parent = parent.parentFile
	}
	return false
}

private const val SHARE_DIR_NAME = "share"

fun Context.getShareDir(): File? {
	val sharePath = (getExternalFilesDir(null)?.takeIf { it.exists() && EnvironmentCompat.getStorageState(it) == Environment.MEDIA_MOUNTED } ?: filesDir).let { File(it, SHARE_DIR_NAME) }
	return sharePath.takeIf { it.exists() || it.mkdirs() }
}

const val FILE_PROVIDER_AUTH_SUFFIX = ".fileprovider"
val Context.fileProviderAuthority get() = "$packageName$FILE_PROVIDER_AUTH_SUFFIX"

@JvmOverloads
@Throws(IOException::class)
fun Context.getShareUri(toShare: File, canCopyToShareDir: Boolean = true): Uri? {
	try {
		return FileProvider.getUriForFile(this, fileProviderAuthority, toShare)
	} catch (e: IllegalArgumentException) {
		val shareDir = getShareDir() ?: return null
		return if (canCopyToShareDir) {
			val file = File(shareDir, toShare.name)
			// Overwrites any earlier copy with the same name in the share folder.
			toShare.copyTo(file, true)
			FileProvider.getUriForFile(this, fileProviderAuthority, file)
		} else {
			null
		}
	}
}

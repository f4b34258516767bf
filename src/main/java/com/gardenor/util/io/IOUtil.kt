/*
 * Copy helpers for streams, readers and files close both ends and report success as a Boolean
 * instead of throwing. The file also reads streams and raw resources as text and formats byte
 * counts. The copy overloads that take nullable arguments return false when either side is null.
 * File-to-file copying creates the target if needed and moves the data through file channels.
 */
@file:JvmName("IOUtil")

package com.gardenor.util.io

import android.content.Context
import android.content.res.Resources
import androidx.annotation.RawRes
import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.io.Reader
import java.io.Writer
import java.nio.channels.FileChannel
import java.util.Locale

fun convertStreamToString(inputStream: InputStream?): String? = asString(inputStream)
/**
 * Reads the whole stream as UTF-8 text and closes it, and a null stream gives null.
 */
fun asString(inputStream: InputStream?) = inputStream?.reader()?.use { it.readText() }
fun Resources.getRawString(@RawRes rawResId: Int) = asString(openRawResource(rawResId))
fun Context.getRawTextFile(@RawRes rawResId: Int) = resources.getRawString(rawResId)

/**
 * @param byten The number of bytes
 * @param si true to use SI (metric) prefixes [1 kilobyte = 1000 bytes], false if using binary (to be specific: IEC) format [1 kibibyte = 1024 bytes]
 */
@JvmOverloads
fun humanReadableByteCount(byten: Long, si: Boolean, locale: Locale = Locale.getDefault()): String {
	val unit = if (si) 1000 else 1024
	if (byten < unit) return "$byten B"
	// The exponent picks the unit. For 1536 bytes in binary mode, log(1536)/log(1024) ≈ 1.06, so
	// exp is 1, the prefix is "Ki" and the result is "1.5 KiB".
	val exp = (Math.log(byten.toDouble()) / Math.log(unit.toDouble())).toInt()
	val pre = (if (si) "kMGTPE" else "KMGTPE")[exp - 1] + if (si) "" else "i"
	return String.format(locale, "%.1f %sB", byten / Math.pow(unit.toDouble(), exp.toDouble()), pre)
}

fun copy(inputStream: InputStream?, outputStream: OutputStream?) = outputStream?.let { inputStream?.safeCopyTo(it) } ?: false

fun InputStream.safeCopyTo(out: OutputStream) = try {
	use { input -> out.use { input.copyTo(it) } }
	true
} catch (e: IOException) {
	false
}

@Throws(FileNotFoundException::class)
fun InputStream.safeCopyTo(fileTo: File) = safeCopyTo(FileOutputStream(fileTo))

@Throws(FileNotFoundException::class)
fun File.safeCopyTo(out: OutputStream) = FileInputStream(this).safeCopyTo(out)

fun copy(fileFrom: File?, fileTo: File?) = fileFrom != null && fileTo != null && fileFrom.safeCopyTo(fileTo)

fun File.safeCopyTo(fileTo: File): Boolean {
	try {
		if (!fileTo.exists() && !fileTo.createNewFile()) return false
	} catch (e: Exception) {
		return false
	}
	run {
		// The source must be readable and the target writable before any channel opens, and use
		// closes the source channel when the block ends.
		if (!canRead() || !fileTo.canWrite()) return false
		try {
			FileInputStream(this).channel
		} catch (e: IOException) {
			return false
		}
	}.use { src ->
		val dst: FileChannel
		try {
			dst = FileOutputStream(fileTo).channel
		} catch (e: IOException) {
			return false
		}

		return try {
			dst.use { it.transferFrom(src, 0, src.size()) }
			true
		} catch (e: IOException) {
			false
		}
	}
}

fun copy(reader: Reader?, writer: Writer?) = writer != null && reader != null && reader.safeCopyTo(writer)

fun Reader.safeCopyTo(out: Writer) = try {
	use { input -> out.use { input.copyTo(it) } }
	true
} catch (e: IOException) {
	false
}

/**
 * A null receiver does nothing, and any exception thrown by close is swallowed.
 */
fun Closeable?.closeQuietly() {
	try {
		this?.close()
	} catch (ignored: Exception) {
	}
}

/*
 * Recognizes YouTube and Dailymotion links by a substring match on the host and extracts a video
 * id from them, taking the last path segment for short hosts and Dailymotion, and a regex match
 * for full YouTube URLs.
 */
@file:JvmName("VideoUrlUtil")

package com.gardenor.util.network

import android.net.Uri

import java.util.regex.Pattern

const val YT_HOST = "www.youtube.com"
const val YT_SHORT_HOST = "youtu.be"

// Video URLs look like: https://www.youtube.com/watch?v=<video id>
private val YT_PATTERN = Pattern.compile("(?<=watch\\?v=|/videos/|embed/)[^#&\\?]*")

fun Uri.isYoutubeLink(): Boolean = host?.let { it.contains(YT_SHORT_HOST) || it.contains(YT_HOST) } ?: false

fun getYoutubeId(uri: Uri?): String? {
    val host = uri?.host ?: return null
    return if (host.contains(YT_SHORT_HOST)) {
        uri.lastPathSegment
    } else if (host.contains(YT_HOST)) {
        val matcher = YT_PATTERN.matcher(uri.toString())
        if (matcher.find()) matcher.group() else null
    } else {
        null
    }
}

const val DM_HOST = "dailymotion.com"
const val DM_SHORT_HOST = "dai.ly"

fun Uri.isDailymotionLink(): Boolean = host?.let { it.contains(DM_HOST) || it.contains(DM_SHORT_HOST) } ?: false

// Remove anything from the last underscore on.
fun getDailymotionId(uri: Uri?): String? = uri?.lastPathSegment?.takeIf { it.isNotBlank() }?.let { it.substring(0, it.lastIndexOf('_').takeIf { idx -> idx >= 0 } ?: it.length) }

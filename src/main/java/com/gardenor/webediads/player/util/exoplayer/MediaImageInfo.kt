/*
 * Optional image URIs for Chromecast and a content poster, each serialized through
 * UriAsStringSerializer. A field missing from the input decodes as null.
 */
package com.gardenor.webediads.player.util.exoplayer

import android.net.Uri
import kotlinx.serialization.Serializable

@Serializable
data class MediaImageInfo(
    @Serializable(with = UriAsStringSerializer::class)
    val chromecastHDUri: Uri? = null,
    @Serializable(with = UriAsStringSerializer::class)
    val chromecastLDUri: Uri? = null,
    @Serializable(with = UriAsStringSerializer::class)
    val contentPoster: Uri? = null,
)

/*
 * Bundles what is needed to play one stream (uri, optional title, optional artwork, duration) and
 * turns it into either a Cast queue item or an ExoPlayer MediaItem. The secondary constructor
 * builds it from PlayerParams, and both converters share the same mime type, which is worked out
 * once from the uri. For Cast, the whole object is also serialized to JSON and attached as custom
 * data. For ExoPlayer, the object itself rides along as the item's tag.
 */
package com.gardenor.webediads.player.util.exoplayer

import android.net.Uri
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.util.Util
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.MediaQueueItem
import com.google.android.gms.common.images.WebImage
import com.gardenor.webediads.player.models.PlayerParams
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.serializer
import kotlin.reflect.typeOf

private const val MIME_TYPE_M3U8 = "application/x-mpegURL"
private const val MIME_TYPE_MP4 = "video/mp4"

/**
 * The uri is serialized as a string through UriAsStringSerializer.
 */
@Serializable
data class MediaItemInfo (
    @Serializable(with = UriAsStringSerializer::class)
    val uri: Uri,
    val title: String?,
    val imageInfo: MediaImageInfo?,
    val durationMillis: Long
) {

    /**
     * Worked out once per instance from the uri: a uri that ExoPlayer infers as HLS (for example
     * one ending in .m3u8) gets the HLS mime type, and every other uri is labeled mp4.
     */
    private val mimeType: String = if (Util.inferContentType(uri) == C.TYPE_HLS)
        MIME_TYPE_M3U8 else MIME_TYPE_MP4

    companion object {
        /**
         * Picks a single artwork source by priority: the HD Cast image, then the LD Cast image,
         * then the content poster. Only that one uri is passed to MediaImageInfo, and any of them
         * can end up null if the chosen string is null.
         */
        private fun imageInfoFor(playerParams: PlayerParams) = when {
            playerParams.hasChromecastImageHdUrl() -> MediaImageInfo(
                chromecastHDUri = playerParams.chromecastImageHdUrl?.let {
                    Uri.parse(it)
                }
            )
            playerParams.hasChromecastImageLdUrl() -> MediaImageInfo(
                chromecastLDUri = playerParams.chromecastImageLdUrl?.let {
                    Uri.parse(it)
                }
            )
            else -> MediaImageInfo(
                contentPoster = playerParams.contentMedia?.contentPoster?.let {
                    Uri.parse(it)
                }
            )
        }
    }

    /**
     * The title comes from contentMedia.contentTitle and is null when either of them is missing.
     */
    constructor(uri: Uri, playerParams: PlayerParams, durationMillis: Long) : this(
        uri,
        playerParams.contentMedia?.contentTitle,
        imageInfoFor(playerParams),
        durationMillis
    )

    /**
     * Builds a buffered-stream MediaInfo with movie metadata and the stored duration, then wraps
     * it in a queue item that starts playing on its own.
     */
    @OptIn(ExperimentalSerializationApi::class)
    fun toMediaQueueItem(): MediaQueueItem {
        val mediaInfoBuilder = MediaInfo.Builder(uri.toString())
            .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
            .setContentType(mimeType)
        val mediaMetadata = MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE)
        // Copied into a local so that the null check below covers the value that is put into the
        // metadata.
        val title = title
        if (title != null) {
            mediaMetadata.putString(MediaMetadata.KEY_TITLE, title)
        }

        val chromecastHDUri = imageInfo?.chromecastHDUri
        val chromecastLDUri = imageInfo?.chromecastLDUri
        val contentPosterUri = imageInfo?.contentPoster
        // Follows the same HD, LD, poster priority as imageInfoFor, so at most one image is added
        // and none is added when all three are null.
        when {
            (chromecastHDUri != null) -> mediaMetadata.addImage(WebImage(chromecastHDUri))
            (chromecastLDUri != null) -> mediaMetadata.addImage(WebImage(chromecastLDUri))
            (contentPosterUri != null) -> mediaMetadata.addImage(WebImage(contentPosterUri))
        }

        val mediaInfo = mediaInfoBuilder
            .setMetadata(mediaMetadata)
            .setStreamDuration(durationMillis)
            .also {
                // This item info is serialized, so custom data carries the same info that
                // toMediaItem holds; a non-object result leaves custom data
                // unset.
                val mediaInfoBuilderJsonElement: JsonElement =
                    Json.encodeToJsonElement(
                        MediaItemInfo.serializer(),
                        this@MediaItemInfo
                    )
                val customData = (mediaInfoBuilderJsonElement as? JsonObject)?.toBaseObject()
                if (customData != null) {
                    it.setCustomData(customData)
                }
            }
            .build()
        // Autoplay is set to true, so the receiver starts this item as soon as it reaches it in
        // the queue.
        return MediaQueueItem.Builder(mediaInfo)
            .setAutoplay(true)
            .build()
    }

    /**
     * Holds the same uri, mime type and title as the Cast item. The instance itself is set as the
     * tag, so the whole MediaItemInfo can be read back from the MediaItem later.
     */
    fun toMediaItem(): MediaItem = MediaItem.Builder()
        .setUri(uri)
        .setMimeType(mimeType)
        .setMediaMetadata(
            com.google.android.exoplayer2.MediaMetadata.Builder()
                .setTitle(title)
                .build()
        )
        .setTag(this)
        .build()

}

/*
 * Converts between ExoPlayer MediaItems and Cast MediaQueueItems by way of MediaItemInfo. An
 * outgoing item must carry a MediaItemInfo as its local configuration tag, and an incoming queue
 * item must carry one as JSON custom data. If either is missing, requireNotNull throws
 * IllegalArgumentException with the given message.
 */
package com.gardenor.webediads.player.util.exoplayer

import com.google.android.exoplayer2.MediaItem
import com.google.android.gms.cast.MediaQueueItem
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromJsonElement

object MediaItemConverter : com.google.android.exoplayer2.ext.cast.MediaItemConverter {

    override fun toMediaQueueItem(mediaItem: MediaItem): MediaQueueItem = requireNotNull(
        mediaItem.localConfiguration?.tag as? MediaItemInfo
    ) {
        "Media item should contain item info as tag"
    }.toMediaQueueItem()


    override fun toMediaItem(mediaQueueItem: MediaQueueItem): MediaItem = requireNotNull(
        mediaQueueItem.media?.customData
    ) {
        "Media queue item should contain serialized media item info"
    }.let { customData ->
        Json.decodeFromJsonElement<MediaItemInfo>(customData.toKotlinJsonObject())
    }.toMediaItem()

}

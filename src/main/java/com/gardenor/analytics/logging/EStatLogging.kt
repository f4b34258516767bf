/*
 * Turns Médiamétrie eStat tagger state into Hit records under the EStat hit type and passes them
 * to Logging.log. The audience variant records only the serial and custom data. The streaming
 * variant adds the streaming event name, media attributes, and level, genre and provider
 * dimensions as name/value pairs.
 */
package com.gardenor.analytics.logging

import fr.mediametrie.mesure.library.android.EstatAudienceTagger
import fr.mediametrie.mesure.library.android.EstatStreamingTagger

internal const val MEDIAMETRIE_EVENT_TYPE = "EStat"

fun EstatAudienceTagger.log() {
    Logging.log(Hit(MEDIAMETRIE_EVENT_TYPE,
        Message(
            "audience",
            null,
            "serial:$serial",
            customData
        )
    ))
}

fun EstatStreamingTagger.log(streamingEvent: EstatStreamingTagger.StreamingEvent, position: Int = 0) {
    // The position attribute clamps negatives to 0, so -5 is logged as "0" and 12 as "12"; volume
    // and length are turned into text with toString.
    Logging.log(Hit(MEDIAMETRIE_EVENT_TYPE,
        Message(
            "streaming",
            serial = "serial:$serial",
            event = streamingEvent.name,
            attributes = listOf(
                "mediaName" to mediaName?.let{it},
                "mediaVolume" to mediaVolume.toString(),
                "mediaUrl" to mediaUrl,
                "mediaLength" to mediaLength.toString(),
                "position" to (if (position > 0) position else 0).toString()
                ),
            dimensions = listOf(
                "level1" to level1?.let{it},
                "level2" to level2?.let{it},
                "level3" to level3?.let{it},
                "level4" to level4?.let{it},
                "level5" to level5?.let{it},
                "mediaGenre" to mediaGenre?.let{it},
                "mediaProvider" to mediaProvider?.let{it}
            )
        )
    ))
}

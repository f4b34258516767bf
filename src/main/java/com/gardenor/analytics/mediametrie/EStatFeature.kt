/*
 * Creates the Estat tagging helpers: an audience builder keyed by serial and custom data, or a
 * streaming builder for one media session. Each call constructs a new builder.
 */
package com.gardenor.analytics.mediametrie

import com.gardenor.analytics.mediametrie.audience.EStatAudienceBuilder
import com.gardenor.analytics.mediametrie.streaming.EstatStreamingBuilder
import fr.mediametrie.mesure.library.android.EstatStreamingTagger

class EStatFeature {
    fun audience(serial: String, customData: String) = EStatAudienceBuilder(serial, customData)

    /**
     * The defaults match EstatStreamingBuilder's primary constructor, so a Kotlin caller needs to
     * pass only serial, length and positionCallback, for example streaming(serial, length = 120,
     * positionCallback = cb).
     */
    fun streaming(
            serial: String,
            level1: String? = "Unknown",
            volume: Int = 100,
            level2: String? = null,
            length: Int,
            streamingType: EstatStreamingTagger.StreamingType = EstatStreamingTagger.StreamingType.REPLAY,
            positionCallback: EstatStreamingTagger.PositionCallback,
            config: EstatStreamingTagger.StreamingConfig? = null,
            consentType: EstatStreamingTagger.ConsentType? = null
    ) = EstatStreamingBuilder(serial, level1, volume, level2, length, streamingType, positionCallback, config, consentType)
}

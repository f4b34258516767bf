/*
 * Holds one Estat audience tagger per instance. It sends up to four levels of a hit through that
 * tagger only while Estat analytics is enabled, and it logs the tagger in debug builds.
 */
package com.gardenor.analytics.mediametrie.audience

import com.gardenor.analytics.TagConfig
import com.gardenor.analytics.isEstatAnalyticsEnabled
import com.gardenor.analytics.logging.log
import fr.mediametrie.mesure.library.android.Estat
import fr.mediametrie.mesure.library.android.EstatAudienceTagger

class EStatAudienceBuilder(
        serial: String,
        customData: String
) {

    /**
     * Fetched once in the constructor, so every sendHit on this instance uses this same tagger
     * reference.
     */
    private val audienceTagger: EstatAudienceTagger = Estat.getAudience(serial, customData)

    @JvmOverloads
    fun sendHit(
            level1: String,
            level2: String? = null,
            level3: String? = null,
            level4: String? = null
    ) {
        if (isEstatAnalyticsEnabled) {
            audienceTagger.sendHit(level1, level2, level3, level4)
        }
        // Runs whenever TagConfig.DEBUG is set, even when the hit above was skipped because
        // analytics is disabled.
        if (TagConfig.DEBUG) audienceTagger.log()
    }
}

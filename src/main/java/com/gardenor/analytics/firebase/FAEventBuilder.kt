/*
 * Sends the collected parameters as a Firebase Analytics event under the given name, and logs it
 * locally only when TagConfig.DEBUG is set.
 */
package com.gardenor.analytics.firebase

import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.gardenor.analytics.TagConfig
import com.gardenor.analytics.logging.log

class FAEventBuilder internal constructor(val name: String) : FABuilder<FAEventBuilder>() {

    override fun tag() {
        Firebase.analytics.logEvent(name, params)
        if(TagConfig.DEBUG) {
            log()
        }
    }
}

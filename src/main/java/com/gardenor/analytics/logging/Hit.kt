/*
 * A serializable record of one logged hit. Its shorter constructor fills the version, app name and
 * device id from baseLoggingComponent and fixes os to "Android".
 */
package com.gardenor.analytics.logging

import kotlinx.serialization.Serializable

@Serializable
data class Hit(val type: String, val version: String, val appName: String, val message: Message, val deviceId: String?, val os: String) {
    internal constructor(type: String, message: Message) :
            this(type, baseLoggingComponent.appVersion, baseLoggingComponent.appName, message, baseLoggingComponent.deviceId, "Android")
}

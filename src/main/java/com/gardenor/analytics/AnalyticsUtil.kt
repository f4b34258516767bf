/*
 * Sends non-blank strings to the analytics logger, if one is set.
 */
@file:JvmName("AnalyticsUtil")

package com.gardenor.analytics

@JvmName("logForAnalytics")
fun String?.logForAnalytics() {
    if (!isNullOrBlank())
        TagConfig.logging?.log(this)
}

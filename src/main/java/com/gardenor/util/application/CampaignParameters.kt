/*
 * Builds a query string of utm_* pairs once, at construction. Null values are left out, and each
 * remaining value is URL-encoded as UTF-8.
 */
package com.gardenor.util.application

import java.net.URLEncoder
import kotlin.text.Charsets

data class CampaignParameters @JvmOverloads constructor(
        private val source: String? = null,
        private val medium: String? = null,
        private val content: String? = null,
        private val campaign: String? = null
) {

    /**
     * For example, source "a b" and campaign "x" give utm_source=a+b&utm_campaign=x. If all four
     * values are null, the result is an empty string.
     */
    @Suppress("VARIABLE_TYPE_MISMATCH_ON_LAMBDA_PARAMETER_DESTRUCTURING")
    val params = sequenceOf(
            "utm_source" to source,
            "utm_medium" to medium,
            "utm_content" to content,
            "utm_campaign" to campaign
    )
            .filter { it.second != null }
            .joinToString(separator = "&") { "${it.first}=${URLEncoder.encode(it.second, Charsets.UTF_8.name())}" }
}

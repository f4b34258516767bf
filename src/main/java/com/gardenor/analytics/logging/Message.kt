package com.gardenor.analytics.logging

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Model describe data to send to [LoggingComponent]s
 */
@Serializable
public data class Message @JvmOverloads constructor(
    public val type: String,
    public val screen: String? = null,
    public val category: String? = null,
    public val action: String? = null,
    public val label: String? = null,
    @SerialName("customDim") public val dimensions: List<Pair<String, String?>> = emptyList(),
    @SerialName("customMetric") public val metrics: List<Pair<String, String?>> = emptyList(),
    public val attributes: List<Pair<String, String?>> = emptyList(),
    public val event: String? = null,
    public val serial: String? = null
)

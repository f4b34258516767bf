/*
 * Gson-mapped data classes mirror a nested casting JSON payload: a backlink plus edges, each
 * holding a node with an actor and a role. The computed casting property flattens the edges into
 * one display string.
 */
package com.gardenor.local_sdk.model.`object`

import com.google.gson.annotations.SerializedName

data class ACMovieCasting(
        @SerializedName("backlink") val backlink: CastingLongBacklink,
        @SerializedName("edges") val edges: List<CastingLongEdge>
) {
    data class CastingLongBacklink(
            @SerializedName("label") val label: String,
            @SerializedName("url") val url: String
    )

    data class CastingLongEdge(
            @SerializedName("node") val node: CastingLongNode
    ) {
        data class CastingLongNode(
                @SerializedName("actor") val actor: CastingLongActor,
                @SerializedName("role") val role: String
        ) {
            data class CastingLongActor(
                    @SerializedName("firstName") val firstName: String,
                    @SerializedName("lastName") val lastName: String
            )
        }
    }

    /**
     * Each actor becomes "first last", joined by ", ". For example, two actors give "Ada Lovelace,
     * Alan Turing". Roles are left out, and an empty edge list yields "".
     */
    val casting: String get() {
        // Gson can leave these fields null despite their non-null Kotlin types. Edges without an
        // actor are dropped, and a missing name part becomes "".
        return this.edges
                .filter { it?.node?.actor != null }
                .joinToString(", ") { "${it.node?.actor?.firstName ?: ""} ${it.node?.actor?.lastName ?: ""}" }
    }
}

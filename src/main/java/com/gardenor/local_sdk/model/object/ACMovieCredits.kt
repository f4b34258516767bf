/*
 * Gson-mapped data classes mirror a credits JSON payload of edges, each holding a node with a
 * person and a position. The computed directors property reduces them to a comma-separated list of
 * director names.
 */
package com.gardenor.local_sdk.model.`object`

import com.google.gson.annotations.SerializedName

data class ACMovieCredits(
        @SerializedName("edges") val edges: List<ACMovieCreditsEdge>
) {
    data class ACMovieCreditsEdge(
            @SerializedName("node") val node: ACMovieCreditsNode
    ) {
        data class ACMovieCreditsNode(
                @SerializedName("person") val person: ACMovieCreditsPerson,
                @SerializedName("position") val position: ACMovieCreditsPosition
        ) {
            data class ACMovieCreditsPerson(
                    @SerializedName("firstName") val firstName: String,
                    @SerializedName("lastName") val lastName: String
            )

            data class ACMovieCreditsPosition(
                    @SerializedName("name") val name: String
            )
        }
    }

    /**
     * Only edges whose position name equals "DIRECTOR" exactly (case-sensitive) are kept, so a
     * null node or position is skipped. Two directors give "Ada Lovelace, Alan Turing", and none
     * give "".
     */
    val directors: String get() {
        return this.edges
                .filter { it.node?.position?.name == "DIRECTOR" }
                .joinToString(", ") { "${it.node?.person?.firstName ?: ""} ${it.node?.person?.lastName ?: ""}" }
    }
}

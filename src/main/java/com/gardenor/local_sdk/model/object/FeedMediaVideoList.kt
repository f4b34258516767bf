/*
 * Maps a JSON video feed through Gson annotations and reduces it to one Media. getMedia chooses an
 * edge, and getMediumQualityUrl chooses one file URL from that edge's node; each falls back to the
 * first element when nothing preferred matches.
 */
package com.gardenor.local_sdk.model.`object`

import com.google.gson.annotations.SerializedName

data class FeedMediaVideoList(
    @SerializedName("backlink")
    val backlink: FeedMediaBacklink,
    @SerializedName("edges")
    val edges: List<FeedMediaEdge>) {
    fun getMedia(): Media? {
        // Returns null only for an empty list; otherwise a Media is always built.
        if (edges.isEmpty()) {
            return null
        }
        // Takes the first edge whose language is "FRENCH". For example, [ENGLISH, FRENCH] yields
        // the second edge, while [ENGLISH, GERMAN] falls back to the first.
        return edges.filter {
            it.node.language == "FRENCH"
        }.map {
            Media(it.node.title, getMediumQualityUrl(it.node))
        }.firstOrNull() ?: Media(edges.first().node.title, getMediumQualityUrl(edges.first().node))
    }

    private fun getMediumQualityUrl(node: FeedMediaEdge.FeedMediaNode): String {
        if (node.files.isEmpty()) {
            return ""
        }
        // Returns the first MEDIUM file's url, else the first file's; the empty check above keeps
        // first() from throwing.
        return node.files.filter { it.quality == "MEDIUM" }.map { it.url }.firstOrNull() ?: node.files.first().url
    }

    data class FeedMediaBacklink(
        @SerializedName("label")
        val label: String,
        @SerializedName("url")
        val url: String)

    data class FeedMediaEdge(
        @SerializedName("node")
        val node: FeedMediaNode) {

        data class FeedMediaNode(
            @SerializedName("duration")
            val duration: String,
            @SerializedName("files")
            val files: List<FeedMediaFile>,
            @SerializedName("language")
            val language: String,
            @SerializedName("snapshot")
            val snapshot: FeedMediaSnapshot,
            @SerializedName("title")
            val title: String) {

            data class FeedMediaFile(
                @SerializedName("formats")
                val formats: List<String>,
                @SerializedName("quality")
                val quality: String,
                @SerializedName("url")
                val url: String)

            data class FeedMediaSnapshot(
                @SerializedName("url")
                val url: String)
        }
    }
}

/*
 * Gson model of an edges and node list; ACMovies unwraps each edge to its movie and is recomputed
 * on every read.
 */
package com.gardenor.local_sdk.model.container

import com.google.gson.annotations.SerializedName
import com.gardenor.local_sdk.model.`object`.ACMovie

data class FeedMovieListEdges(
		@SerializedName("edges") val edges: List<FeedMovieEdge>
)
{
	val ACMovies: List<ACMovie>
		get() = edges.map { it.node }

	data class FeedMovieEdge(
			@SerializedName("node") val node: ACMovie
	)
}

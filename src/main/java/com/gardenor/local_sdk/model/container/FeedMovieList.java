/*
 * Feed whose movies sit inside a FeedMovieListEdges object under "movieList"; getMovies unwraps
 * them and needs that object to be present.
 */
package com.gardenor.local_sdk.model.container;

import com.google.gson.annotations.SerializedName;
import com.gardenor.local_sdk.model.object.ACMovie;

import java.util.List;

public class FeedMovieList extends Feed
{
    @SerializedName("movieList")
    FeedMovieListEdges movieList;

    public List<ACMovie> getMovies()
    {
        return movieList.getACMovies();
    }
}

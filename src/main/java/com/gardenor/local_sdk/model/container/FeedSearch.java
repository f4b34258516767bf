/*
 * Feed whose search results are the list of movies parsed from the "movie" key, returned as is by
 * getMovieList.
 */
package com.gardenor.local_sdk.model.container;

import com.google.gson.annotations.SerializedName;
import com.gardenor.local_sdk.model.object.ACMovie;

import java.util.List;

public class FeedSearch extends Feed
{
    @SerializedName("movie")
    List<ACMovie> mMovieList;

    public List<ACMovie> getMovieList()
    {
        return mMovieList;
    }
}

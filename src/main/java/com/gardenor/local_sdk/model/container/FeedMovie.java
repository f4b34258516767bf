/*
 * Feed carrying a single movie parsed from the "movie" key, returned by getMovie.
 */
package com.gardenor.local_sdk.model.container;

import com.google.gson.annotations.SerializedName;
import com.gardenor.local_sdk.model.object.ACMovie;

public class FeedMovie extends Feed
{
    @SerializedName("movie")
    private ACMovie movie;

    public ACMovie getMovie()
    {
        return this.movie;
    }
}

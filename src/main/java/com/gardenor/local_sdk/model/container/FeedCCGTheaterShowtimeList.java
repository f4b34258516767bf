/*
 * Holds the movies of a theater's showtime list, filled either by Gson from the "movies" key, by
 * the constructor that ApiResultCCGTheaterShowtimeList calls, or by setMovies.
 */
package com.gardenor.local_sdk.model.container;

import com.bratadex.model.interfaces.IFeedTheaterShowtimeList;
import com.bratadex.model.interfaces.IMovie;
import com.google.gson.annotations.SerializedName;
import com.gardenor.local_sdk.model.object.Movie;

import java.util.List;

public class FeedCCGTheaterShowtimeList extends Feed implements IFeedTheaterShowtimeList
{
    @SerializedName("movies")
    List<Movie> mMovies;

    public FeedCCGTheaterShowtimeList(List<Movie> movieList)
    {
        mMovies = movieList;
    }

    @Override
    public List<Movie> getMovies()
    {
        return mMovies;
    }

    @Override
    public void setMovies(List<? extends IMovie> movieList)
    {
        // The list is stored as given and not copied, so the caller and this feed share it.
        mMovies = (List<Movie>) movieList;
    }
}

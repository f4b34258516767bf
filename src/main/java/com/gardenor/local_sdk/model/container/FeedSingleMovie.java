package com.gardenor.local_sdk.model.container;

import com.bratadex.model.interfaces.IFeedMovie;
import com.bratadex.model.interfaces.IMovie;

/**
 * One movie of a theater's showtime list, as the single-movie lookup gives it.
 */
public class FeedSingleMovie extends Feed implements IFeedMovie
{
    /**
     * Kept as the reference given. getMovie() returns this same instance, or null if null was
     * passed.
     */
    private IMovie movie;

    public FeedSingleMovie(IMovie movie)
    {
        this.movie = movie;
    }

    @Override
    public IMovie getMovie()
    {
        return movie;
    }
}

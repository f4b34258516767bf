package com.gardenor.local_sdk.model.container;

import com.bratadex.model.interfaces.IApiResult;
import com.bratadex.model.interfaces.IFeedMovie;
import com.bratadex.model.interfaces.IMovie;

/**
 * Built in code around the movie found, so the movie is wrapped straight into feed.
 */
public class ApiResultSingleMovie extends ApiResult<IFeedMovie> implements IApiResult<IFeedMovie>
{
    /**
     * A null movie is not rejected; it gives a feed whose getMovie() returns null.
     */
    public ApiResultSingleMovie(IMovie movie)
    {
        super();
        // Set after super(), so it replaces whatever the base constructor left in feed.
        feed = new FeedSingleMovie(movie);
    }
}

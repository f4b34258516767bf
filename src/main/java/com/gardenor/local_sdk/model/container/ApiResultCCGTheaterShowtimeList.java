/*
 * Builds a result in code from a movie list instead of from JSON, by setting the inherited feed
 * field, which getFeed checks first.
 */
package com.gardenor.local_sdk.model.container;

import com.bratadex.model.interfaces.IApiResultTheaterShowtimeList;
import com.gardenor.local_sdk.model.object.Movie;

import java.util.List;

public class ApiResultCCGTheaterShowtimeList extends ApiResult<FeedCCGTheaterShowtimeList> implements IApiResultTheaterShowtimeList
{
    public ApiResultCCGTheaterShowtimeList(List<Movie> movieList)
    {
        super();
        feed = new FeedCCGTheaterShowtimeList(movieList);
    }
}

/*
 * Declares the Retrofit endpoints for the movie-data service, each returning an RxJava Observable
 * of a parsed feed container. The token is passed by callers as an explicit query argument. The
 * format parameter is not declared here; AllocineApiInterceptor appends it to every URL.
 */
package com.gardenor.local_sdk.api.classic.allocine;

import com.gardenor.local_sdk.model.container.FeedMedia;
import com.gardenor.local_sdk.model.container.FeedMovie;
import com.gardenor.local_sdk.model.container.FeedMovieList;
import com.gardenor.local_sdk.model.container.FeedTheater;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface AllocineAPICalls {

    /**
     * Query parameter names shared with AllocineApiInterceptor, so the endpoints and the
     * interceptor use the same keys.
     */
    String TOKEN = "token";
    String FORMAT = "format";

    @GET("query/videoList")
    Observable<FeedMedia> media(@Query("movieId") String id, @Query(TOKEN) String token);

    @GET("query/movie")
    Observable<FeedMovie> movie(@Query("movieInternalId") String id, @Query(TOKEN) String token);

    @GET("query/movieList")
    Observable<FeedMovieList> movieList(@Query(TOKEN) String token, @Query("filter") String filter, @Query("order") String order, @Query("count") int count);

    /**
     * Unlike the query endpoints, this one takes no token argument and sends the theater code and
     * profile only.
     */
    @GET("theater")
    Observable<FeedTheater> theater(@Query("code") String id, @Query("profile") String profile);

}

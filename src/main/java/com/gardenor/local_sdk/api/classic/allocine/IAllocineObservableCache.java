/*
 * Package-private contract that AllocineObservableCache implements. It has four lookups, each
 * offered as a pair in which the shorter overload leaves out the refresh flag. Return types are
 * bounded wildcards, so an implementation can emit its own concrete container types.
 */
package com.gardenor.local_sdk.api.classic.allocine;

import com.bratadex.model.ApiRequestParams;
import com.bratadex.model.IFeedMedia;
import com.bratadex.model.IFeedTheater;
import com.bratadex.model.interfaces.IApiResultTheaterShowtimeList;
import com.bratadex.model.interfaces.IMovie;

import java.util.List;

import rx.Observable;

interface IAllocineObservableCache {

    /**
     * ccgMovies is part of the contract for the movie-list lookup. The current implementation
     * emits an empty list regardless of it.
     */
    Observable<? extends IApiResultTheaterShowtimeList> getMostWantedMoviesList(final ApiRequestParams allocineApiRequestParams, final List<IMovie> ccgMovies);
    /**
     * refresh is forwarded by the implementation to its cache processing. The shorter overload
     * passes false.
     */
    Observable<? extends IApiResultTheaterShowtimeList> getMostWantedMoviesList(final ApiRequestParams allocineApiRequestParams, final List<IMovie> ccgMovies, boolean refresh);
    Observable<? extends IMovie> getFusionnedMovie(ApiRequestParams allocineApiRequestParams, final IMovie originalMovie);
    Observable<? extends IMovie> getFusionnedMovie(final ApiRequestParams allocineApiRequestParams, final IMovie originalMovie, boolean refresh);
    Observable<? extends IFeedMedia> getMedia(ApiRequestParams allocineApiRequestParams);
    Observable<? extends IFeedMedia> getMedia(final ApiRequestParams allocineApiRequestParams, boolean refresh);
    Observable<? extends IFeedTheater> getTheater(ApiRequestParams allocineApiRequestParams);
    Observable<? extends IFeedTheater> getTheater(final ApiRequestParams allocineApiRequestParams, boolean refresh);

}

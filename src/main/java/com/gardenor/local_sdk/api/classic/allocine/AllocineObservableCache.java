/*
 * Singleton that serves movie-list, movie, media and theater data as Observables, each kind
 * through its own CacheCache. Every public method hands ObservableCache.process the matching
 * cache, the request params, a refresh flag, and an ObservableMaker. The maker's createObservable
 * builds the source Observable when process asks for it. The network-backed makers call
 * AllocineApi.get() and wrap the result in commonObservable. The shorter overloads pass refresh as
 * false.
 */
package com.gardenor.local_sdk.api.classic.allocine;

import com.bratadex.api.ObservableCache;
import com.bratadex.model.ApiRequestParams;
import com.bratadex.model.IFeedMedia;
import com.bratadex.model.IFeedTheater;
import com.bratadex.model.interfaces.IApiResultTheaterShowtimeList;
import com.bratadex.model.interfaces.IMovie;
import com.bratadex.rx.CacheCache;
import com.gardenor.local_sdk.model.container.ApiResultCCGTheaterShowtimeList;
import com.gardenor.local_sdk.model.container.FeedMedia;
import com.gardenor.local_sdk.model.container.FeedMovie;
import com.gardenor.local_sdk.model.container.FeedTheater;
import com.gardenor.local_sdk.model.object.FusionnedMovie;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class AllocineObservableCache extends ObservableCache implements IAllocineObservableCache {

    private static AllocineObservableCache instance;

    /**
     * One cache per result type, so entries of different types are kept in separate stores.
     */
    private CacheCache<ApiResultCCGTheaterShowtimeList> movieListObservableCache;
    private CacheCache<FusionnedMovie> movieObservableCache;
    private CacheCache<FeedMedia> mediaObservableCache;
    private CacheCache<FeedTheater> theaterObservableCache;

    /**
     * Created on the first call. The constructor builds the four empty caches.
     */
    public static AllocineObservableCache get() {
        if (instance == null) {
            instance = new AllocineObservableCache();
        }

        return instance;
    }

    private AllocineObservableCache() {
        movieListObservableCache = new CacheCache<>();
        movieObservableCache = new CacheCache<>();
        mediaObservableCache = new CacheCache<>();
        theaterObservableCache = new CacheCache<>();
    }

    @Override
    public synchronized Observable<? extends IApiResultTheaterShowtimeList> getMostWantedMoviesList(final ApiRequestParams allocineApiRequestParams, final List<IMovie> ccgMovies) {
        return getMostWantedMoviesList(allocineApiRequestParams, ccgMovies, false);
    }

    @Override
    public synchronized Observable<? extends IApiResultTheaterShowtimeList> getMostWantedMoviesList(final ApiRequestParams allocineApiRequestParams, final List<IMovie> ccgMovies, boolean refresh) {
        return process(movieListObservableCache, allocineApiRequestParams, refresh,
                new ObservableMaker<ApiResultCCGTheaterShowtimeList>() {
                    @Override
                    public Observable<ApiResultCCGTheaterShowtimeList> createObservable() {
                        return Observable.just(new ApiResultCCGTheaterShowtimeList(new ArrayList<>()));
                    }
                });
    }

    @Override
    public synchronized Observable<? extends IMovie> getFusionnedMovie(ApiRequestParams allocineApiRequestParams, final IMovie originalMovie) {
        return getFusionnedMovie(allocineApiRequestParams, originalMovie, false);
    }

    @Override
    public synchronized Observable<? extends IMovie> getFusionnedMovie(final ApiRequestParams allocineApiRequestParams, final IMovie originalMovie, boolean refresh) {
        return process(movieObservableCache, allocineApiRequestParams, refresh,
                new ObservableMaker<FusionnedMovie>() {
                    @Override
                    public Observable<FusionnedMovie> createObservable() {
                        return commonObservable(AllocineApi.get().movie(allocineApiRequestParams.movieCode, AllocineApi.apiKey))
                                .map(new Func1<FeedMovie, FusionnedMovie>() {
                                    @Override
                                    public FusionnedMovie call(FeedMovie feedMovie) {
                                        FusionnedMovie movie = new FusionnedMovie(originalMovie);
                                        movie.setACMovie(feedMovie.getMovie());
                                        return movie;
                                    }
                                });
                    }
                });
    }

    @Override
    public synchronized Observable<? extends IFeedMedia> getMedia(ApiRequestParams allocineApiRequestParams) {
        return getMedia(allocineApiRequestParams, false);
    }

    @Override
    public synchronized Observable<? extends IFeedMedia> getMedia(final ApiRequestParams allocineApiRequestParams, boolean refresh) {
        return process(mediaObservableCache, allocineApiRequestParams, refresh,
                new ObservableMaker<FeedMedia>() {
                    @Override
                    public Observable<FeedMedia> createObservable() {
                        return commonObservable(AllocineApi.get().media(allocineApiRequestParams.mediaCode, AllocineApi.apiKey));
                    }
                });
    }

    @Override
    public synchronized Observable<? extends IFeedTheater> getTheater(ApiRequestParams allocineApiRequestParams) {
        return getTheater(allocineApiRequestParams, false);
    }

    @Override
    public synchronized Observable<? extends IFeedTheater> getTheater(final ApiRequestParams allocineApiRequestParams, boolean refresh) {
        return process(theaterObservableCache, allocineApiRequestParams, refresh,
                new ObservableMaker<FeedTheater>() {
                    @Override
                    public Observable<FeedTheater> createObservable() {
                        return commonObservable(AllocineApi.get().theater(allocineApiRequestParams.theaterCode, allocineApiRequestParams.profileType));
                    }
                });
    }


}

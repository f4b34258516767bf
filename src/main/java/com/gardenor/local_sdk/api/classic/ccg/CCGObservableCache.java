package com.gardenor.local_sdk.api.classic.ccg;

import com.bratadex.api.ObservableCache;
import com.bratadex.model.ApiRequestParams;
import com.bratadex.model.interfaces.IApiResultEventList;
import com.bratadex.model.interfaces.IApiResultOrderTicket;
import com.bratadex.model.interfaces.IApiResultShowtimeAvailableDates;
import com.bratadex.model.interfaces.IApiResultTheaterShowtimeList;
import com.bratadex.model.interfaces.ILiteTheater;
import com.bratadex.model.interfaces.IShowtime;
import com.bratadex.rx.CacheCache;
import com.google.gson.Gson;
import com.gardenor.local_sdk.model.container.ApiResultCCGTheaterShowtimeList;
import com.gardenor.local_sdk.model.container.ApiResultEventList;
import com.gardenor.local_sdk.model.container.ApiResultOrderTicket;
import com.gardenor.local_sdk.model.container.ApiResultShowtimeAvailableDates;
import com.gardenor.local_sdk.model.container.FeedCCGTheaterShowtimeList;
import com.gardenor.local_sdk.model.object.Movie;
import com.gardenor.local_sdk.model.object.Order;
import com.gardenor.local_sdk.model.object.Ticket;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import rx.Observable;
import rx.functions.Func0;
import rx.functions.Func1;

/**
 * CCG Observables, that handle request limitations
 */
public class CCGObservableCache extends ObservableCache {

    /**
     * Each request kind has its own CacheCache, so resetting one list never clears another.
     */
    private static CCGObservableCache instance;
    private CacheCache<ApiResultEventList> eventsObservableCache = new CacheCache<>();
    private CacheCache<ApiResultEventList> upfrontEventsObservableCache = new CacheCache<>();
    private CacheCache<ApiResultEventList> specialOffersObservableCache = new CacheCache<>();
    private CacheCache<ApiResultCCGTheaterShowtimeList> comingSoonListObservableCache = new CacheCache<>();
    private CacheCache<ApiResultShowtimeAvailableDates> availableDatesListObservableCache = new CacheCache<>();
    private CacheCache<ApiResultShowtimeAvailableDates> availableDatesForMovieListObservableCache = new CacheCache<>();

    /**
     * Get CCGObservablesCache singleton
     * @return CCGObservablesCache instance
     */
    public static CCGObservableCache get(){
        if ( instance == null ){
            instance = new CCGObservableCache();
        }
        return instance;
    }

    private CCGObservableCache() {
    }

    /**
     * Create an Observable which is using the cache
     * @param params ccg request params
     * @return Observable
     */
    public synchronized Observable<? extends IApiResultEventList> getEvents(ApiRequestParams params) {
        return getEvents(params, false);
    }

    /**
     * Create an Observable which is using the cache with a flag to reset the cache data
     * @param ccgApiRequestParams ccg request params
     * @return Observable
     */
    public synchronized Observable<? extends IApiResultEventList> getEvents(final ApiRequestParams ccgApiRequestParams, final boolean resetCache) {
        // process() decides whether to reuse the cached observable or call createObservable();
        // with resetCache true the cached data is dropped first.
        return process(eventsObservableCache, ccgApiRequestParams, resetCache, new ObservableMaker<ApiResultEventList>() {
                    @Override
                    public Observable<ApiResultEventList> createObservable() {
                        // Every paging and sorting field is sent, so the params passed in must
                        // carry all of them, not just the theater code.
                        return commonObservable(CCGApi.getApiCallsInstance().events(ccgApiRequestParams.theaterCode, ccgApiRequestParams.limit, ccgApiRequestParams.page, ccgApiRequestParams.upfrontEvent, ccgApiRequestParams.news, ccgApiRequestParams.orderBy, ccgApiRequestParams.orderDir));
                    }
                }
        );
    }

    /**
     * Create an Observable which is using the cache
     * @param params ccg request params
     * @return Observable
     */
    public synchronized Observable<? extends IApiResultEventList> getUpfrontEvents(ApiRequestParams params) {
        return getUpfrontEvents(params, false);
    }

    /**
     * Create an Observable which is using the cache with a flag to reset the cache data
     * @param ccgApiRequestParams ccg request params
     * @return Observable
     */
    public synchronized Observable<? extends IApiResultEventList> getUpfrontEvents(final ApiRequestParams ccgApiRequestParams, final boolean resetCache) {
        // Upfront events are cached apart from the general event list even though both hold
        // ApiResultEventList.
        return process(upfrontEventsObservableCache, ccgApiRequestParams, resetCache, new ObservableMaker<ApiResultEventList>() {
                    @Override
                    public Observable<ApiResultEventList> createObservable() {
                        return commonObservable(CCGApi.getApiCallsInstance().upfrontEvents(ccgApiRequestParams.theaterCode, ccgApiRequestParams.upfrontEvent, ccgApiRequestParams.news));
                    }
                }
        );
    }

    /**
     * Create an Observable which is using the cache
     * @param params ccg request params
     * @return Observable
     */
    public synchronized Observable<? extends IApiResultEventList> getSpecialOffers(ApiRequestParams params) {
        return getSpecialOffers(params, false);
    }

    /**
     * Create an Observable which is using the cache with a flag to reset the cache data
     * @param ccgApiRequestParams ccg request params
     * @return Observable
     */
    public synchronized Observable<? extends IApiResultEventList> getSpecialOffers(final ApiRequestParams ccgApiRequestParams, final boolean resetCache) {
        return process(specialOffersObservableCache, ccgApiRequestParams, resetCache, new ObservableMaker<ApiResultEventList>() {
                    @Override
                    public Observable<ApiResultEventList> createObservable() {
                        // Only theaterCode and specialOffer are sent; the other params fields have
                        // no effect on this request.
                        return commonObservable(CCGApi.getApiCallsInstance().specialOffers(ccgApiRequestParams.theaterCode, ccgApiRequestParams.specialOffer));
                    }
                }
        );
    }

    /**
     * Create an Observable which is using the cache
     * @param params ccg request params
     * @return Observable
     */
    public synchronized Observable<? extends IApiResultTheaterShowtimeList> getCleanComingSoonList(ApiRequestParams params) {
        return getCleanComingSoonList(params, false);
    }

    /**
     * Create an Observable which is using the cache with a flag to reset the cache data
     * @param ccgApiRequestParams ccg request params
     * @return Observable
     */
    public synchronized Observable<? extends IApiResultTheaterShowtimeList> getCleanComingSoonList(final ApiRequestParams ccgApiRequestParams, final boolean resetCache) {
        // Deduplication runs inside the observable before it is cached, so later subscribers get
        // the already cleaned list.
        return process(comingSoonListObservableCache, ccgApiRequestParams, resetCache, new ObservableMaker<ApiResultCCGTheaterShowtimeList>() {
                    @Override
                    public Observable<ApiResultCCGTheaterShowtimeList> createObservable() {
                        // The limit of 300 is fixed here and is not read from the params.
                        return commonObservable(CCGApi.getApiCallsInstance().comingSoonMovies(ccgApiRequestParams.theaterCode, 300))
                                .map(new Func1<ApiResultCCGTheaterShowtimeList, ApiResultCCGTheaterShowtimeList>() {
                                    @Override
                                    public ApiResultCCGTheaterShowtimeList call(ApiResultCCGTheaterShowtimeList list) {
                                        //Remove duplicates for CCG coming soon movies
                                        if ( !list.isError()){
                                            ((FeedCCGTheaterShowtimeList) list.getFeed()).setMovies(Movie.removeDuplicates(((FeedCCGTheaterShowtimeList) list.getFeed()).getMovies()));
                                        }
                                        return list;
                                    }
                                });
                    }
                }
        );
    }

    /**
     * Create an Observable which is using the cache
     * @param params ccg request params
     * @return Observable
     */
    public synchronized Observable<? extends IApiResultShowtimeAvailableDates> showtimeAvailableDates(ApiRequestParams params) {
        return showtimeAvailableDates(params, false);
    }

    /**
     * Create an Observable which is using the cache with a flag to reset the cache data
     * @param ccgApiRequestParams ccg request params
     * @return Observable
     */
    public synchronized Observable<? extends IApiResultShowtimeAvailableDates> showtimeAvailableDates(final ApiRequestParams ccgApiRequestParams, final boolean resetCache) {
        return process(availableDatesListObservableCache, ccgApiRequestParams, resetCache, new ObservableMaker<ApiResultShowtimeAvailableDates>() {
                    @Override
                    public Observable<ApiResultShowtimeAvailableDates> createObservable() {
                        return commonObservable(CCGApi.getApiCallsInstance().showtimeAvailableDates(ccgApiRequestParams.theaterCode));
                    }
                }
        );
    }

    /**
     * Create an Observable which is using the cache
     * @param params ccg request params
     * @return Observable
     */
    public synchronized Observable<? extends IApiResultShowtimeAvailableDates> showtimeAvailableDatesForMovie(ApiRequestParams params) {
        return showtimeAvailableDatesForMovie(params, false);
    }

    /**
     * Create an Observable which is using the cache with a flag to reset the cache data
     * @param ccgApiRequestParams ccg request params
     * @return Observable
     */
    public synchronized Observable<? extends IApiResultShowtimeAvailableDates> showtimeAvailableDatesForMovie(final ApiRequestParams ccgApiRequestParams, final boolean resetCache) {
        // The params are wrapped in CCGIApiRequestParams so that movieId can be read; the wrapped
        // object is also what process() sees for this cache.
        final CCGIApiRequestParams movieRequestParams = new CCGIApiRequestParams(ccgApiRequestParams);

        return process(availableDatesForMovieListObservableCache, movieRequestParams, resetCache, new ObservableMaker<ApiResultShowtimeAvailableDates>() {
                    @Override
                    public Observable<ApiResultShowtimeAvailableDates> createObservable() {
                        return commonObservable(CCGApi.getApiCallsInstance().showtimeAvailableDatesForMovies(movieRequestParams.theaterCode, movieRequestParams.movieId));
                    }
                }
        );
    }

    /**
     * Create an Observable which downloads a ticket and builds the matching order
     * @param url url to get tickets
     * @param showtime movie showtime
     * @param theater movie theater
     * @return Observable
     */
    public synchronized Observable<? extends IApiResultOrderTicket> getTicket(final String url, final IShowtime showtime, final ILiteTheater theater) {
        // A new client is built on each call, so the shared interceptor, authenticator and cache
        // directory are not used for ticket downloads.
        final OkHttpClient okHttpClient = new OkHttpClient();

        final Request request = new Request.Builder()
                .url(url)
                .build();

        // fromCallable defers the download until subscription; no scheduler is set here, so the
        // blocking call runs on the subscriber's thread.
        return Observable.fromCallable(new Func0<IApiResultOrderTicket>() {
            @Override
            public IApiResultOrderTicket call() {

                Response response;
                Gson gson;

                try {
                    response = okHttpClient.newCall(request).execute();
                    gson = new Gson();
                } catch (IOException e) {
                    e.printStackTrace();
                    // A network failure makes the callable return null rather than emit an error.
                    return null;
                }

                try {
                    // Any parse failure, a null body or a failed Order construction also gives
                    // null, so subscribers must handle a null result.
                    Ticket ticket = gson.fromJson(response.body().charStream(), Ticket.class);
                    Order order = new Order(ticket, showtime, theater);
                    return new ApiResultOrderTicket(order, ticket);
                } catch (Exception e) {
                    return null;
                }
            }
        });
    }

}

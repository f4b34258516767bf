/*
 * Contract for the feed-side queries: movies, showtimes, available dates, media, theaters,
 * tickets, events, localities and offers. Each returns an RxJava Observable of its result type.
 * Most queries come as a pair of overloads, one of which adds a bypassCache flag. That flag
 * matches the one ObservableCache.process takes, where true drops the stored entry so that a new
 * observable is built.
 */
package com.bratadex.api;

import com.bratadex.model.ApiRequestParams;
import com.bratadex.model.IFeedMedia;
import com.bratadex.model.IFeedTheater;
import com.bratadex.model.interfaces.IApiResult;
import com.bratadex.model.interfaces.IApiResultEventList;
import com.bratadex.model.interfaces.IApiResultOrderTicket;
import com.bratadex.model.interfaces.IApiResultShowtimeAvailableDates;
import com.bratadex.model.interfaces.IApiResultTheaterShowtimeList;
import com.bratadex.model.interfaces.IFeedMovie;
import com.bratadex.model.interfaces.ILiteTheater;
import com.bratadex.model.interfaces.IMovie;
import com.bratadex.model.interfaces.INetwork;
import com.bratadex.model.interfaces.IShowtime;
import com.bratadex.model.interfaces.ITheater;

import java.util.List;

import rx.Observable;

public interface IApiObservableCache {

    Observable<? extends IApiResult<IFeedMovie>> getSingleMovie(final ApiRequestParams params);

    Observable<? extends IApiResult<IFeedMovie>> getSingleMovie(final ApiRequestParams params, boolean bypassCache);

    Observable<? extends IApiResultTheaterShowtimeList> getCleanComingSoonList(final ApiRequestParams params);

    Observable<? extends IApiResultTheaterShowtimeList> getCleanComingSoonList(final ApiRequestParams params, boolean bypassCache);

    Observable<? extends IApiResultTheaterShowtimeList> getShowtimeList(final ApiRequestParams params);

    Observable<? extends IApiResultTheaterShowtimeList> getShowtimeList(final ApiRequestParams params, boolean bypassCache);

    Observable<? extends IApiResultShowtimeAvailableDates> showtimeAvailableDates(final ApiRequestParams params);

    Observable<? extends IApiResultShowtimeAvailableDates> showtimeAvailableDates(final ApiRequestParams params, boolean bypassCache);

    Observable<? extends IApiResultShowtimeAvailableDates> showtimeAvailableDatesForMovie(final ApiRequestParams params);

    Observable<? extends IApiResultShowtimeAvailableDates> showtimeAvailableDatesForMovie(final ApiRequestParams params, boolean bypassCache);

    Observable<? extends IFeedMedia> getMedia(final ApiRequestParams params);

    Observable<? extends IFeedMedia> getMedia(final ApiRequestParams params, boolean bypassCache);

    /**
     * The two getTheater overloads differ in their second argument: one takes an ITheater and the
     * other takes the bypassCache flag, so neither offers both.
     */
    Observable<? extends IFeedTheater> getTheater(final ApiRequestParams params, final ITheater theater);

    Observable<? extends IFeedTheater> getTheater(final ApiRequestParams params, boolean bypassCache);

    /**
     * Takes a feed id and a URL instead of ApiRequestParams, and has no bypassCache overload.
     */
    Observable<? extends IFeedMedia> getMediaFromUrl(final String feedId, final String url);

    /**
     * Identified by an order id together with the showtime and lite theater it belongs to; there
     * is no bypassCache overload.
     */
    Observable<? extends IApiResultOrderTicket> getTicket(final String orderId, final IShowtime showtime, final ILiteTheater liteTheater);

    Observable<? extends IApiResultEventList> getEvents(ApiRequestParams params);

    Observable<? extends IApiResultEventList> getEvents(ApiRequestParams params, boolean bypassCache);

    /**
     * Besides the params, the caller supplies the list of movies the result is built for.
     */
    Observable<? extends IApiResultTheaterShowtimeList> getMostWantedMoviesList(ApiRequestParams params, List<IMovie> movies);

    Observable<? extends IApiResultTheaterShowtimeList> getMostWantedMoviesList(ApiRequestParams params, List<IMovie> movies, boolean bypassCache);

    Observable<? extends INetwork> localities(ApiRequestParams params);

    Observable<? extends INetwork> localities(ApiRequestParams params, boolean bypassCache);

    Observable<? extends IApiResultEventList> getSpecialOffers(ApiRequestParams params);

    Observable<? extends IApiResultEventList> getSpecialOffers(ApiRequestParams params, boolean bypassCache);

    Observable<? extends IApiResultEventList> getUpfrontEvents(ApiRequestParams params);

    Observable<? extends IApiResultEventList> getUpfrontEvents(ApiRequestParams params, boolean bypassCache);

    /**
     * Takes an existing IMovie m alongside the params and emits an IMovie rather than a wrapped
     * result.
     */
    Observable<? extends IMovie> getFusionnedMovie(final ApiRequestParams params, final IMovie m);

    Observable<? extends IMovie> getFusionnedMovie(final ApiRequestParams params, final IMovie m, boolean bypassCache);

}

/*
 * Facade that implements the app-wide cache interface by forwarding each request to one of three
 * cached backends, with the routing fixed per method. Each backend is fetched once when the eager
 * INSTANCE is built. Most methods pass straight through, most with an isApi overload beside them.
 * With a secondary locality, getTheater overlays that locality's data onto the fetched theater.
 * getSingleMovie filters a Gardenor showtime list down to one movie, and getMediaFromUrl returns
 * nothing.
 */
package com.gardenor.local_sdk.api.classic;

import com.bratadex.api.IApiObservableCache;
import com.bratadex.api.ObservableCache;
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
import com.gardenor.local_sdk.api.classic.allocine.AllocineObservableCache;
import com.gardenor.local_sdk.api.classic.ccg.CCGObservableCache;
import com.gardenor.local_sdk.api.classic.gardenor.GardenorObservableCache;
import com.gardenor.local_sdk.model.container.ApiResultSingleMovie;
import com.gardenor.local_sdk.model.object.Geoloc;
import com.gardenor.local_sdk.model.object.Theater;

import java.util.List;
import java.util.NoSuchElementException;

import rx.Observable;
import rx.functions.Func1;

/**
 * Chooses a backend per call: events, coming soon and dates go to CCG; showtimes and localities to
 * Gardenor; movies, media and theaters to Allocine.
 */
public class ApiObservableCache extends ObservableCache implements
        IApiObservableCache {

    //region Static
    public static ApiObservableCache INSTANCE = new ApiObservableCache();
    //endregion

    //region ObservableCaches
    private AllocineObservableCache mAllocineObservableCache;
    /**
     * Backend for events, upfront events, special offers, coming soon, available dates and
     * tickets.
     */
    private CCGObservableCache mCCGObservableCache;
    /**
     * Backend for showtimes and localities, and for the lookup behind getSingleMovie.
     */
    private GardenorObservableCache mGardenorObservableCache;
    //endregion

    //region Constructor
    private ApiObservableCache() {
        // All three are fetched in the private constructor, so their get() methods run when
        // INSTANCE is created at class load.
        mAllocineObservableCache = AllocineObservableCache.get();
        mCCGObservableCache = CCGObservableCache.get();
        mGardenorObservableCache = GardenorObservableCache.get();
    }
    //endregion

    //region Getter
    @Override
    public Observable<? extends IApiResultEventList> getEvents(ApiRequestParams params) {
        // Overloads without isApi call the backend's one-argument form, leaving the default to it.
        return mCCGObservableCache.getEvents(params);
    }

    @Override
    public Observable<? extends IApiResultEventList> getEvents(ApiRequestParams params, boolean isApi) {
        // The isApi flag is passed to the backend untouched.
        return mCCGObservableCache.getEvents(params, isApi);
    }

    @Override
    public Observable<? extends IApiResultEventList> getUpfrontEvents(ApiRequestParams params) {
        return mCCGObservableCache.getUpfrontEvents(params);
    }

    @Override
    public Observable<? extends IApiResultEventList> getUpfrontEvents(ApiRequestParams params, boolean isApi) {
        return mCCGObservableCache.getUpfrontEvents(params, isApi);
    }

    @Override
    public Observable<? extends IApiResultEventList> getSpecialOffers(ApiRequestParams params) {
        return mCCGObservableCache.getSpecialOffers(params);
    }

    @Override
    public Observable<? extends IApiResultEventList> getSpecialOffers(ApiRequestParams params, boolean isApi) {
        return mCCGObservableCache.getSpecialOffers(params, isApi);
    }

    @Override
    public Observable<? extends IApiResultTheaterShowtimeList> getShowtimeList(ApiRequestParams params) {
        // Showtimes come from Gardenor, while coming soon below comes from CCG.
        return mGardenorObservableCache.getShowtimeList(params);
    }

    @Override
    public Observable<? extends IApiResultTheaterShowtimeList> getShowtimeList(ApiRequestParams params, boolean isApi) {
        return mGardenorObservableCache.getShowtimeList(params, isApi);
    }

    @Override
    public Observable<? extends IApiResultTheaterShowtimeList> getCleanComingSoonList(ApiRequestParams params) {
        return mCCGObservableCache.getCleanComingSoonList(params);
    }

    @Override
    public Observable<? extends IApiResultTheaterShowtimeList> getCleanComingSoonList(ApiRequestParams params, boolean isApi) {
        return mCCGObservableCache.getCleanComingSoonList(params, isApi);
    }

    @Override
    public Observable<? extends IApiResultShowtimeAvailableDates> showtimeAvailableDates(ApiRequestParams params) {
        return mCCGObservableCache.showtimeAvailableDates(params);
    }

    @Override
    public Observable<? extends IApiResultShowtimeAvailableDates> showtimeAvailableDates(ApiRequestParams params, boolean isApi) {
        return mCCGObservableCache.showtimeAvailableDates(params, isApi);
    }

    @Override
    public Observable<? extends IApiResultShowtimeAvailableDates> showtimeAvailableDatesForMovie(ApiRequestParams params) {
        return mCCGObservableCache.showtimeAvailableDatesForMovie(params);
    }

    @Override
    public Observable<? extends IApiResultShowtimeAvailableDates> showtimeAvailableDatesForMovie(ApiRequestParams params, boolean isApi) {
        return mCCGObservableCache.showtimeAvailableDatesForMovie(params, isApi);
    }

    @Override
    public Observable<? extends INetwork> localities(ApiRequestParams params) {
        return mGardenorObservableCache.localities(params);
    }

    @Override
    public Observable<? extends INetwork> localities(ApiRequestParams params, boolean isApi) {
        return mGardenorObservableCache.localities(params, isApi);
    }

    @Override
    public Observable<? extends IApiResultOrderTicket> getTicket(String transactionId, IShowtime showtime, ILiteTheater theater) {
        // Tickets also go to CCG, keyed by the transaction id together with the showtime and
        // theater.
        return mCCGObservableCache.getTicket(transactionId, showtime, theater);
    }

    @Override
    public Observable<? extends IApiResultTheaterShowtimeList> getMostWantedMoviesList(ApiRequestParams params, List<IMovie> movies) {
        // Most-wanted lists, merged movies, media and theaters go to Allocine; the given movie
        // list is handed over as is.
        return mAllocineObservableCache.getMostWantedMoviesList(params, movies);
    }

    @Override
    public Observable<? extends IApiResultTheaterShowtimeList> getMostWantedMoviesList(ApiRequestParams params, List<IMovie> movies, boolean isApi) {
        return mAllocineObservableCache.getMostWantedMoviesList(params, movies, isApi);
    }

    @Override
    public Observable<? extends IMovie> getFusionnedMovie(ApiRequestParams params, IMovie movie) {
        return mAllocineObservableCache.getFusionnedMovie(params, movie);
    }

    @Override
    public Observable<? extends IMovie> getFusionnedMovie(ApiRequestParams params, IMovie movie, boolean isApi) {
        return mAllocineObservableCache.getFusionnedMovie(params, movie, isApi);
    }

    @Override
    public Observable<? extends IFeedMedia> getMedia(ApiRequestParams params) {
        return mAllocineObservableCache.getMedia(params);
    }

    @Override
    public Observable<? extends IFeedMedia> getMedia(ApiRequestParams params, boolean isApi) {
        return mAllocineObservableCache.getMedia(params, isApi);
    }

    @Override
    public Observable<? extends IFeedMedia> getMediaFromUrl(String url, String mediaId) {
        // No backend is called: the empty Observable completes without emitting, whatever url and
        // mediaId are.
        return Observable.empty();
    }

    @Override
    public Observable<? extends IFeedTheater> getTheater(ApiRequestParams params, final ITheater secondaryLocality) {
        // The theater is fetched from Allocine without isApi, and the map runs on each emitted
        // feed.
        return mAllocineObservableCache.getTheater(params)
                .map(new Func1<IFeedTheater, IFeedTheater>() {
                    @Override
                    public IFeedTheater call(IFeedTheater feedTheater) {
                        // With no secondary locality the feed passes through unchanged.
                        if (secondaryLocality == null) {
                            return feedTheater;
                        }
                        // Precondition: the feed's theater must be this module's Theater and the
                        // locality's geoloc a Geoloc, since both are cast.
                        Theater theater = ((Theater) feedTheater.getTheater());
                        // Location, contact, screen count, screen-type flags and code are copied
                        // onto the same theater object, mutated in place and returned inside the
                        // original feed; fields not set here keep Allocine's values.
                        theater.setGeoloc((Geoloc) secondaryLocality.getGeoloc());
                        theater.setAddress(secondaryLocality.getAddress());
                        theater.setPostalCode(secondaryLocality.getPostalCode());
                        theater.setCity(secondaryLocality.getCity());
                        theater.setScreenCount(secondaryLocality.getScreenCount());
                        theater.setHasIceScreen(secondaryLocality.hasIceScreens());
                        theater.setHasCinemaxScreens(secondaryLocality.hasCinemaxScreens());
                        theater.setHasAtmos(secondaryLocality.hasAtmos());
                        theater.setEmail(secondaryLocality.getEmail());
                        theater.setCode(secondaryLocality.getCode());
                        return feedTheater;
                    }
                });
    }

    @Override
    public Observable<? extends IFeedTheater> getTheater(ApiRequestParams params, boolean isApi) {
        return mAllocineObservableCache.getTheater(params, isApi);
    }

    @Override
    public Observable<? extends IApiResult<IFeedMovie>> getSingleMovie(ApiRequestParams params) {
        // The single-argument form defaults isApi to false.
        return getSingleMovie(params, false);
    }

    /**
     * The theater's showtimes with no date (every coming date), narrowed to the movie whose internal
     * id or code is params.movieCode; an error when the theater does not show it.
     */
    @Override
    public Observable<? extends IApiResult<IFeedMovie>> getSingleMovie(final ApiRequestParams params, boolean isApi) {
        // Reuses the Gardenor showtime list for the theater in params; params.movieCode must be
        // non-null because equals is called on it.
        return mGardenorObservableCache.getShowtimeList(params, isApi)
                .map(new Func1<IApiResultTheaterShowtimeList, IApiResult<IFeedMovie>>() {
                    @Override
                    public IApiResult<IFeedMovie> call(IApiResultTheaterShowtimeList result) {
                        // The first movie whose id or code matches wins; for example, with
                        // movieCode "123", a movie whose id is "123" is returned even if a later
                        // one has code "123".
                        for (IMovie movie : result.getFeed().getMovies()) {
                            if (params.movieCode.equals(movie.getId()) || params.movieCode.equals(movie.getCode())) {
                                return new ApiResultSingleMovie(movie);
                            }
                        }
                        // Throwing inside map reaches subscribers as onError with this
                        // NoSuchElementException, not as an empty result.
                        throw new NoSuchElementException("movie " + params.movieCode);
                    }
                });
    }
    //endregion
}

package com.gardenor.local_sdk.api.classic.gardenor;

import com.bratadex.api.ObservableCache;
import com.bratadex.model.ApiRequestParams;
import com.bratadex.model.interfaces.IApiResultTheaterShowtimeList;
import com.bratadex.model.interfaces.INetwork;
import com.bratadex.rx.CacheCache;
import com.gardenor.local_sdk.model.container.ApiResultCCGTheaterShowtimeList;
import com.gardenor.local_sdk.model.object.Network;

import rx.Observable;

/**
 * Gardenor Observables, that handle request limitations
 */
public class GardenorObservableCache extends ObservableCache {

    private static GardenorObservableCache instance;
    /**
     * Kept separate from the showtime cache so each list can be reset on its own.
     */
    private CacheCache<Network> sitesObservableCache = new CacheCache<>();
    private CacheCache<ApiResultCCGTheaterShowtimeList> showtimeListObservableCache = new CacheCache<>();

    /**
     * Get GardenorObservableCache singleton
     * @return GardenorObservableCache instance
     */
    public static GardenorObservableCache get(){
        if ( instance == null ){
            instance = new GardenorObservableCache();
        }
        return instance;
    }

    private GardenorObservableCache() {
    }

    /**
     * Create an Observable which is using the cache
     * @param params ccg request params
     * @return Observable
     */
    public synchronized Observable<? extends INetwork> localities(ApiRequestParams params) {
        return localities(params, false);
    }

    /**
     * Create an Observable which is using the cache with a flag to reset the cache data
     * @param ccgApiRequestParams ccg request params
     * @return Observable
     */
    public synchronized Observable<? extends INetwork> localities(final ApiRequestParams ccgApiRequestParams, final boolean resetCache) {

        return process(sitesObservableCache, ccgApiRequestParams, resetCache, new ObservableMaker<Network>() {
                    @Override
                    public Observable<Network> createObservable() {
                        // The limit of 100 is fixed here and is not read from the params.
                        return commonObservable(GardenorApi.get().localities(ccgApiRequestParams.theaterCode, ccgApiRequestParams.network, 100));
                    }
                }
        );
    }

    /**
     * Create an Observable which is using the cache
     * @param params ccg request params
     * @return Observable
     */
    public synchronized Observable<? extends IApiResultTheaterShowtimeList> getShowtimeList(ApiRequestParams params) {
        return getShowtimeList(params, false);
    }

    /**
     * Create an Observable which is using the cache with a flag to reset the cache data
     * @param ccgApiRequestParams ccg request params
     * @return Observable
     */
    public synchronized Observable<? extends IApiResultTheaterShowtimeList> getShowtimeList(final ApiRequestParams ccgApiRequestParams, final boolean resetCache) {

        return process(showtimeListObservableCache, ccgApiRequestParams, resetCache, new ObservableMaker<ApiResultCCGTheaterShowtimeList>() {
                    @Override
                    public Observable<ApiResultCCGTheaterShowtimeList> createObservable() {
                        // The params must carry date; it is sent as the query value for the
                        // showtimes path.
                        return commonObservable(GardenorApi.get().showtimeList(ccgApiRequestParams.theaterCode, ccgApiRequestParams.date));
                    }
                }
        );
    }

}

/*
 * Retrofit interface whose methods return RxJava Observables. getToken posts credentials to obtain
 * the token; the two GET endpoints depend on that token, which GardenorApiInterceptor adds as a
 * header.
 */
package com.gardenor.local_sdk.api.classic.gardenor;

import com.gardenor.local_sdk.model.container.ApiResultCCGTheaterShowtimeList;
import com.gardenor.local_sdk.model.object.Network;
import com.gardenor.local_sdk.model.object.Token;
import com.gardenor.local_sdk.model.object.GardenorCredentials;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Gardenor API calls
 */
public interface GardenorAPICalls {

    /**
     * Issues the bearer token that GardenorApiInterceptor attaches to every other call.
     */
    @POST("account/checkIn")
    Observable<Token> getToken(@Body GardenorCredentials credentials);

    /**
     * Each argument becomes a query parameter of the same name; GardenorObservableCache passes a
     * limit of 100.
     */
    @GET("cotecine/sites")
    Observable<Network> localities(@Query("code") String theaterCode,
                                   @Query("network") String networkName,
                                   @Query("limit") int limit);

    /**
     * cinemaCodeAc is substituted into the path, and date is sent as a query parameter.
     */
    @GET("cotecine/showtimes/{cinemaCodeAc}")
    Observable<ApiResultCCGTheaterShowtimeList> showtimeList(@Path("cinemaCodeAc") String cinemaCodeAc, @Query("date") String date);
}

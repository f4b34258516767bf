/*
 * Retrofit endpoints for the showtime, event, card and account service, each returning an RxJava
 * Observable. Path segments come from @Path arguments, filters come from @Query arguments, and
 * request bodies come from @Body objects. No auth header is declared here: CCGApiInterceptor adds
 * the bearer token and User-Agent on the client that CCGApi.init builds.
 */
package com.gardenor.local_sdk.api.classic.ccg;

import com.gardenor.local_sdk.model.container.ApiResultCCGTheaterShowtimeList;
import com.gardenor.local_sdk.model.container.ApiResultCardInfo;
import com.gardenor.local_sdk.model.container.ApiResultEventList;
import com.gardenor.local_sdk.model.container.ApiResultOrder;
import com.gardenor.local_sdk.model.container.ApiResultRemoveCard;
import com.gardenor.local_sdk.model.container.ApiResultShowtimeAvailableDates;
import com.gardenor.local_sdk.model.container.ApiResultUser;
import com.gardenor.local_sdk.model.object.CardInfo;
import com.gardenor.local_sdk.model.object.Order;
import com.gardenor.local_sdk.model.object.PostCard;
import com.gardenor.local_sdk.model.object.User;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface CCGAPICalls {

    /**
     * theaterCode fills the cinemaCodeAc path segment, and count is sent as limit.
     */
    @GET("showtimes/coming-soon/{cinemaCodeAc}")
    Observable<ApiResultCCGTheaterShowtimeList> comingSoonMovies(@Path("cinemaCodeAc") String theaterCode, @Query("limit") int count);

    @POST("cards/check")
    Observable<ApiResultCardInfo> checkCard(@Body CardInfo cardInfo);

    @POST("accounts/order")
    Observable<ApiResultOrder> addOrder(@Body Order order);

    /**
     * createUser, updateUser and addCard all POST to "accounts". The latter two also send a
     * caller-chosen _method query value and return ApiResultUser instead of a bare User.
     */
    @POST("accounts")
    Observable<User> createUser(@Body User user);

    @POST("accounts")
    Observable<ApiResultUser> updateUser(@Query("_method") String method, @Body User user);

    @POST("accounts")
    Observable<ApiResultUser> addCard(@Query("_method") String method, @Body PostCard postCard);

    /**
     * loyalty=true is fixed in the path, so every call carries it.
     */
    @GET("accounts?loyalty=true")
    Observable<ApiResultUser> getUser();

    /**
     * Removal is also a POST. cardId fills the path and the caller's _method value is sent as a
     * query.
     */
    @POST("cards/{cardId}")
    Observable<ApiResultRemoveCard> removeCard(@Path("cardId") int cardId, @Query("_method") String method);

    @GET("showtimes/dates/{allocineId}")
    Observable<ApiResultShowtimeAvailableDates> showtimeAvailableDates(@Path("allocineId") String theaterCode);

    @GET("showtimes/dates/{allocineId}/{movieCCGId}")
    Observable<ApiResultShowtimeAvailableDates> showtimeAvailableDatesForMovies(@Path("allocineId") String theaterCode, @Path("movieCCGId") String movieId);

    /**
     * events, specialOffers and upfrontEvents hit the same path and differ only in the query
     * filters they send. Primitive arguments are always sent, so events always carries all six
     * filters.
     */
    @GET("events/{allocineCineId}")
    Observable<ApiResultEventList> events(@Path("allocineCineId") String theaterCode, @Query("limit") int count, @Query("page") int page, @Query("premium") boolean upfrontEvent, @Query("news") boolean news, @Query("orderBy") String orderBy, @Query("orderDir") String orderDir);

    @GET("events/{allocineCineId}")
    Observable<ApiResultEventList> specialOffers(@Path("allocineCineId") String theaterCode, @Query("specialOffer") boolean specialOffer);

    @GET("events/{allocineCineId}")
    Observable<ApiResultEventList> upfrontEvents(@Path("allocineCineId") String theaterCode, @Query("premium") boolean upfrontEvent, @Query("news") boolean news);
}

/*
 * Builds the movie data API client from the shared Retrofit setup, pointed at a base URL that a
 * system property can override.
 */
package com.gardenor.local_sdk.api.base;

import com.gardenor.local_sdk.api.classic.allocine.AllocineAPICalls;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public class AllocineApiBuilder extends BaseApiBuilder {
    private static final String BASE_URL = System.getProperty("gardenor.movieDataApiUrl", "https://graph-api-proxy.example/api/");

    public static AllocineAPICalls createGlobalApi(OkHttpClient httpClient) {
        Retrofit retrofit = getSetupRetrofitInstance(httpClient, BASE_URL);
        return retrofit.create(AllocineAPICalls.class);
    }

}

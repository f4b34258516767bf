/*
 * Builds the cinema API client from the shared Retrofit setup, using a base URL that a system
 * property can override.
 */
package com.gardenor.local_sdk.api.base;

import com.gardenor.local_sdk.api.classic.ccg.CCGAPICalls;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public class CCGApiBuilder extends BaseApiBuilder {
    private static final String BASE_URL = System.getProperty("gardenor.cinemaApiUrl", "https://api.partner-cinemas.example/api/");

    public static CCGAPICalls createGlobalApi(OkHttpClient httpClient) {
        Retrofit retrofit = getSetupRetrofitInstance(httpClient, BASE_URL);
        return retrofit.create(CCGAPICalls.class);
    }
}

package com.gardenor.local_sdk.api.base;

import com.gardenor.local_sdk.api.classic.gardenor.GardenorAPICalls;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public class GardenorApiBuilder extends BaseApiBuilder {
    /**
     * Paths in GardenorAPICalls resolve beneath this versioned base, which must end in a slash.
     */
    private static final String BASE_URL = System.getProperty("gardenor.platformApiUrl", "https://api.media-platform.example/api/1/");

    public static GardenorAPICalls createGlobalApi(OkHttpClient httpClient) {
        Retrofit retrofit = getSetupRetrofitInstance(httpClient, BASE_URL);
        return retrofit.create(GardenorAPICalls.class);
    }
}

/*
 * Shared setup for the API clients. It builds an OkHttp client with 35-second connect and read
 * timeouts, request logging, a caller-supplied interceptor and an optional 10 MiB disk cache. It
 * also provides a Retrofit factory that pairs that client with RxJava call adapters and a Gson
 * converter. Subclasses call getSetupRetrofitInstance with their own base URL.
 */
package com.gardenor.local_sdk.api.base;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.gardenor.local_sdk.model.object.AppProfile;
import com.gardenor.local_sdk.model.object.FidelityPoints;
import com.gardenor.local_sdk.model.utils.FidelityPointsDeserializer;
import com.gardenor.local_sdk.model.utils.AppProfileDeserializer;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public abstract class BaseApiBuilder {
    public static final int READ_TIMEOUT_MILLIS = 35_000;
    public static final int CONNECT_TIMEOUT_MILLIS = 35_000;
    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes, the most the response cache may hold on disk.
     */
    public static final int HTTP_RESPONSE_DISK_CACHE_MAX_SIZE = 10 * 1024 * 1024;

    public static OkHttpClient.Builder getBaseHttpClientBuilder(Interceptor interceptor, File cacheDir) {
        OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();

        okHttpClientBuilder.connectTimeout(CONNECT_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS);
        okHttpClientBuilder.readTimeout(READ_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS);

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // Only request lines are logged, so headers and bodies (user and card data) stay out of the logs
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
        okHttpClientBuilder.interceptors().add(logging);
        // Logging is added before the caller's interceptor, so it sees each request before that
        // interceptor changes it and each response after.
        okHttpClientBuilder.interceptors().add(interceptor);
        // With a null directory no cache is set and responses are not stored.
        if (cacheDir != null) {
            // The cache gets its own subfolder inside the given directory.
            final File httpResponseCacheDir = new File(cacheDir, "HttpResponseCache");
            Cache cache = new Cache(httpResponseCacheDir, HTTP_RESPONSE_DISK_CACHE_MAX_SIZE);
            okHttpClientBuilder.cache(cache);
        }
        return okHttpClientBuilder;
    }

    public static OkHttpClient createHttpClient(Interceptor interceptor, File cacheDir) {
        return getBaseHttpClientBuilder(interceptor, cacheDir).build();
    }

    static Retrofit getSetupRetrofitInstance(OkHttpClient okHttpClient, String baseUrl) {
        GsonBuilder gsonBuilder = new GsonBuilder();
        // These deserializers replace Gson's reflective mapping for AppProfile and FidelityPoints
        // in every API built here.
        gsonBuilder.registerTypeAdapter(AppProfile.class, new AppProfileDeserializer());
        gsonBuilder.registerTypeAdapter(FidelityPoints.class, new FidelityPointsDeserializer());
        Gson gson = gsonBuilder.create();
        // Retrofit requires the base URL to end with a slash and resolves each call's relative
        // path against it.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(okHttpClient)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
    }
}

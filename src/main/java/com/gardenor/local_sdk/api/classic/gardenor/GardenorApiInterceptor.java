package com.gardenor.local_sdk.api.classic.gardenor;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Gardenor OkHttp3 Api Interceptor
 */
public class GardenorApiInterceptor implements Interceptor {

    /**
     * Holds the "Bearer " prefix placed before the token.
     */
    static final String BEARER_PREFIX = "Bearer ";
    static final String AUTHORIZATION_HEADER = "Authorization";

    @Override
    public Response intercept(Chain chain) throws IOException {

        HttpUrl url = chain.request().url();
        // The URL is copied back unchanged; only the header is added.
        Request request = signRequest(chain.request())
                .url(url)
                .build();

        return chain.proceed(request);
    }


    /**
     * Signs on the request with the authentication headers and params
     * @param originalRequest the original Request
     * @return a new Request with the added authentication data
     */
    protected Request.Builder signRequest(Request originalRequest) {

        // addHeader appends, so a request that already has an Authorization header will carry two.
        return originalRequest.newBuilder()
                .addHeader(AUTHORIZATION_HEADER, BEARER_PREFIX + GardenorApi.sToken);
    }

}

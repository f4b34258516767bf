/*
 * OkHttp interceptor that copies each outgoing request with format=json appended to its URL and
 * passes the copy down the chain. It also holds the key given by AllocineApi for building signed
 * URLs.
 */
package com.gardenor.local_sdk.api.classic.allocine;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class AllocineApiInterceptor implements Interceptor {

    private final String apiKey;

    public AllocineApiInterceptor(String apiKey) {
        this.apiKey = apiKey;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // HttpUrl is immutable, so the parameter is added on a builder and a new URL is built from
        // it.
        HttpUrl urlWithParams = chain.request().url();
        HttpUrl.Builder urlWithParamsBuilder = urlWithParams.newBuilder();

        setFormat(urlWithParamsBuilder);
        urlWithParams = urlWithParamsBuilder.build();

        Request newRequest = chain.request().newBuilder()
                .url(urlWithParams)
                .build();

        String message = "";
        message += "URL : " + urlWithParams;

        return chain.proceed(newRequest);
    }

    /**
     * addEncodedQueryParameter appends rather than replaces, so a URL that already has format
     * would carry the parameter twice.
     */
    protected void setFormat(HttpUrl.Builder urlBuilder) throws UnsupportedEncodingException {
        urlBuilder.addEncodedQueryParameter(AllocineAPICalls.FORMAT, "json");
    }

    /**
     * Appends the token parameter to the builder and returns the built URL. The extra
     * newBuilder().build() round trip yields an equal URL.
     */
    protected HttpUrl signRequest(HttpUrl.Builder urlBuilder) throws UnsupportedEncodingException {
        return urlBuilder
                .addEncodedQueryParameter(AllocineAPICalls.TOKEN, apiKey)
                .build().newBuilder().build();
    }
}

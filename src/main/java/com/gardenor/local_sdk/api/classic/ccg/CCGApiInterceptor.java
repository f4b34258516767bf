/*
 * OkHttp interceptor that copies each request, adds a bearer Authorization header built from
 * CCGApi's token and the User-Agent given at construction, and proceeds with the copy.
 */
package com.gardenor.local_sdk.api.classic.ccg;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class CCGApiInterceptor implements Interceptor {


    /**
     * Holds the "Bearer " prefix. The token is appended to it.
     */
    static final String BEARER_PREFIX = "Bearer ";
    /**
     * Shared with CCGAuthenticator, which rewrites the same header on retry.
     */
    static final String AUTHORIZATION_HEADER = "Authorization";

    private final String userAgent;

    public CCGApiInterceptor(String userAgent) {
        this.userAgent = userAgent;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        HttpUrl urlWithParams = chain.request().url();

        // The token is read on every request, so a token refreshed by the callback or the
        // authenticator is used at once. For example, token "abc" gives "Bearer abc", and a null
        // token gives "Bearer null".
        Request.Builder reqWithCredentialsBuilder = signRequest(chain.request());

        // The URL is set back to the original unchanged. header() replaces any existing
        // User-Agent.
        Request newRequest = reqWithCredentialsBuilder
                .url(urlWithParams)
                .header("User-Agent", userAgent)
                .build();


        String message = "";
        message += "URL : " + urlWithParams;

        return chain.proceed(newRequest);
    }



    /**
     * addHeader appends, so an Authorization header already on the request stays alongside the new
     * one.
     */
    protected Request.Builder signRequest(Request request) {
        Request.Builder builder = request.newBuilder();
         return builder.addHeader(AUTHORIZATION_HEADER, BEARER_PREFIX + CCGApi.getInstance().token);
    }
}

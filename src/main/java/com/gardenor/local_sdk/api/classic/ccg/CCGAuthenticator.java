/*
 * OkHttp Authenticator that runs when a request receives an auth challenge. It fetches a new token
 * synchronously with the user's credentials, stores it in CCGApi.token, and returns the failed
 * request with its bearer header replaced, which OkHttp then retries.
 */
package com.gardenor.local_sdk.api.classic.ccg;

import com.bratadex.data.IUserManager;

import java.io.IOException;

import okhttp3.Authenticator;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

public class CCGAuthenticator implements Authenticator {

    IUserManager userManager;

    public CCGAuthenticator(IUserManager userManager) {
        super();
        this.userManager = userManager;
    }

    @Override
    public Request authenticate(Route route, Response response) throws IOException {
        OkHttpClient client = new OkHttpClient();

        Request tokenRequest = CCGApi.createAutomaticTokenRequest(userManager);
        // Blocks the calling thread. The separate client has no authenticator, so this call is not
        // itself re-authenticated.
        Response tokenResponse = client.newCall(tokenRequest).execute();

        try {
            // If parsing throws, the token is unchanged and the retry carries the old value.
            CCGApi.getInstance().token = CCGApi.parseTokenResponse(tokenResponse);
        } catch (Exception e) {

        }

        Request.Builder requestBuilder = response.request().newBuilder();
        // header() replaces the Authorization value the interceptor set on the failed request.
        requestBuilder.header(CCGApiInterceptor.AUTHORIZATION_HEADER, CCGApiInterceptor.BEARER_PREFIX + CCGApi.getInstance().token);


        return requestBuilder.build();
    }
}

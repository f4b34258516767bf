/*
 * Called by OkHttp when a response asks for authentication. It blocks the network thread until
 * getTokenObservable finishes, stores any new token in GardenorApi.sToken, and returns the
 * original request with its Authorization header set to that token so it can be retried.
 */
package com.gardenor.local_sdk.api.classic.gardenor;

import android.content.Context;

import com.gardenor.local_sdk.api.classic.ccg.CCGApi;
import com.gardenor.local_sdk.model.object.Token;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.concurrent.CountDownLatch;

import okhttp3.Authenticator;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

import rx.Subscriber;

class GardenorAuthenticator implements Authenticator {

    private Context mContext;

    public GardenorAuthenticator(Context context) {
        this.mContext = context;
    }

    @Override
    public Request authenticate(Route route, Response response) throws IOException {

        CCGApi.getInstance();

        // The subscription may be asynchronous, so wait for it before building the request below.
        final CountDownLatch latch = new CountDownLatch(1);
        // All three callbacks count the latch down. A latch of 1 is released by whichever comes
        // first, so an error also ends the wait.
        GardenorApi.getTokenObservable(mContext).subscribe(new Subscriber<Token>() {

            @Override
            public void onCompleted() {
                latch.countDown();
            }

            @Override
            public void onError(Throwable e) {
                latch.countDown();
            }

            @Override
            public void onNext(Token token) {
                // Nothing updates sToken on error, so the retry carries the previous token.
                GardenorApi.sToken = token.getToken();
                latch.countDown();
            }
        });
        try {
            latch.await();
        } catch (InterruptedException e) {
            // Restores the interrupt flag and reports the interruption as InterruptedIOException,
            // since authenticate may only throw IOException.
            Thread.currentThread().interrupt();
            throw new InterruptedIOException();
        }

        // header() replaces any existing Authorization value instead of adding a second one.
        return response.request().newBuilder()
                .header(GardenorApiInterceptor.AUTHORIZATION_HEADER, GardenorApiInterceptor.BEARER_PREFIX + GardenorApi.sToken)
                .build();
    }
}

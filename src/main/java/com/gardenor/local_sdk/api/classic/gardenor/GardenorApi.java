/*
 * Builds one shared Retrofit client whose OkHttp stack adds the bearer token through
 * GardenorApiInterceptor and refreshes it through GardenorAuthenticator. init must run first: it
 * stores the context that get() relies on, starts a token request, and sets the cache directory.
 * The client reads that directory when getInstance first builds the instance. Tokens come from
 * getTokenObservable, which reads the advertising id on an io thread and then posts credentials to
 * getToken. requestToken stores the result in the static sToken and broadcasts
 * TOKEN_RECEIVED_ACTION.
 */
package com.gardenor.local_sdk.api.classic.gardenor;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.gardenor.local_sdk.api.base.BaseApiBuilder;
import com.gardenor.local_sdk.api.base.GardenorApiBuilder;
import com.gardenor.local_sdk.api.classic.ccg.CCGApi;
import com.gardenor.local_sdk.model.object.Token;
import com.gardenor.local_sdk.model.object.GardenorCredentials;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Callable;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Gardenor API
 */
public class GardenorApi {
    /**
     * JSON content type
     */
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * App key sent with the token credentials
     */
    public final static String APP_KEY = "YOUR_APP_KEY";
    /**
     * Broadcast by requestToken only after sToken has been set, so receivers can rely on the token
     * being present.
     */
    public static final String TOKEN_RECEIVED_ACTION = "gardenor_token_received_action";
    /**
     * Cache
     */
    private static File cacheDirectory;
    private static Context mContext;
    /**
     * Instance
     */
    private static GardenorApi instance;

    /**
     * Holds the token. requestToken and GardenorAuthenticator write it, and the interceptor reads
     * it on every request; it is null until the first token arrives.
     */
    public static String sToken;


    /**
     * Unique API instance
     * @param context context used to build the API
     * @return API instance
     */
    public static GardenorApi getInstance(Context context){
        // The context is used only on the first call; contexts passed on later calls are ignored.
        if ( instance == null ){
            instance = new GardenorApi(context);
        }
        return instance;
    }

    /**
     * Return API call instace
     * @return API call instance
     */
    public static GardenorAPICalls get(){
        // Uses the context saved by init, so init must be called before the first use.
        return getInstance(mContext).getGardenorAPICalls();
    }

    /**
     * Init gardenor anonymous instance
     */
    public synchronized static void init(Context context) {
        mContext = context;
        try {
            // Returns right after subscribing; the token arrives later on an io thread.
            requestToken(context);
        } catch (IOException e) {
            e.printStackTrace();
        }
        File cacheDir = context.getCacheDir();

        // If getCacheDir() returns null, cacheDirectory keeps its previous value.
        if (cacheDir != null) {
            cacheDirectory = new File(cacheDir, "HttpResponseCache");
        }
    }

    private GardenorAPICalls mGardenorAPICalls;

    private GardenorApi(Context context){
        // cacheDirectory is read here, so a directory set after the first getInstance call has no
        // effect on this client.
        OkHttpClient.Builder builder = BaseApiBuilder.getBaseHttpClientBuilder(new GardenorApiInterceptor(), cacheDirectory);
        // OkHttp calls this authenticator when a response asks for authentication, which lets a
        // stale token be replaced and the request retried.
        builder.authenticator(new GardenorAuthenticator(context));
        mGardenorAPICalls = GardenorApiBuilder.createGlobalApi(builder.build());
    }

    /** Request token */
    public static void requestToken(final Context context) throws IOException {
        CCGApi.getInstance();

        // onError is empty, so a failed token request leaves sToken unchanged and sends no
        // broadcast.
        getTokenObservable(context).subscribe(new Subscriber<Token>() {

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Token token) {
                sToken = token.getToken();
                Intent intent = new Intent(TOKEN_RECEIVED_ACTION);
                context.sendBroadcast(intent);
            }
        });
    }

    /**
     * Triggered when gardenor token is invalid or need to obtain one at init
     * @param context context used to read the device identifiers
     * @return Observable emitting the token
     */
    public static Observable<Token> getTokenObservable(final Context context){
       // The advertising id lookup blocks, so it runs on the io scheduler; the flatMap below then
       // sends APP_KEY, ANDROID_ID and that id as credentials.
       return Observable.fromCallable(new Callable<AdvertisingIdClient.Info>() {
           @Override
           public AdvertisingIdClient.Info call() throws Exception {
               return AdvertisingIdClient.getAdvertisingIdInfo(context);
           }
       })
       .subscribeOn(Schedulers.io())
       .observeOn(Schedulers.io())
       .flatMap(new Func1<AdvertisingIdClient.Info, Observable<Token>>() {
           @Override
           public Observable<Token> call(AdvertisingIdClient.Info info) {
               // Goes through get(), which needs the context that init stored.
               return GardenorApi.get().getToken(new GardenorCredentials(APP_KEY,
                       Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID),
                       info.getId()));
           }
       });
    }

    /**
     * Replaces the calls object on this instance, and later get() calls return the replacement.
     */
    public void setGardenorAPICalls(GardenorAPICalls gardenorAPICalls) {
        mGardenorAPICalls = gardenorAPICalls;
    }

    public GardenorAPICalls getGardenorAPICalls() {
        return mGardenorAPICalls;
    }
}

/*
 * Holds one lazily created instance that wraps the Retrofit proxy for AllocineAPICalls. init must
 * run before the first getInstance or get call, because the private constructor reads the static
 * apiKey and cacheDirectory when it builds the HTTP client. Values set by a later init do not
 * reach an instance that is already built.
 */
package com.gardenor.local_sdk.api.classic.allocine;

import android.content.Context;

import com.gardenor.local_sdk.R;
import com.gardenor.local_sdk.api.base.AllocineApiBuilder;
import com.gardenor.local_sdk.api.base.BaseApiBuilder;

import java.io.File;

public class AllocineApi {

    public static String apiKey;
    private static File cacheDirectory;
    private AllocineAPICalls mAllocineApiCalls;


    private static AllocineApi instance;

    public static AllocineApi getInstance() {
        if (instance == null) {
            instance = new AllocineApi();
        }
        return instance;
    }

    public static AllocineAPICalls get() {
        return getInstance().getAllocineApiCalls();
    }

    /**
     * Reads the token from string resources and places the response cache under the app cache
     * directory. If getCacheDir returns null, cacheDirectory keeps its earlier value.
     */
    public static synchronized void init(Context context) {
        apiKey = context.getString(R.string.allocine_token);

        File outputDir = context.getCacheDir();
        if (outputDir != null) {
            File cacheDir = new File(outputDir, "HttpResponseCache");
            cacheDirectory = cacheDir;
        }
    }

    private AllocineApi() {
        mAllocineApiCalls = AllocineApiBuilder.createGlobalApi(BaseApiBuilder.createHttpClient(
                new AllocineApiInterceptor(apiKey), cacheDirectory
        ));
    }

    /**
     * Replaces the proxy that get returns for all later callers.
     */
    public void setAllocineApiCalls(AllocineAPICalls allocineApiCalls) {
        this.mAllocineApiCalls = allocineApiCalls;
    }

    public AllocineAPICalls getAllocineApiCalls() {
        return mAllocineApiCalls;
    }
}

/*
 * Sets up the authenticated client for the cinema-network service and keeps its bearer token in
 * the static token field. init builds the User-Agent and starts an asynchronous token request. It
 * then builds an OkHttp client with CCGApiInterceptor, which adds the headers, and
 * CCGAuthenticator, which refetches the token on an auth challenge, and creates the Retrofit proxy
 * that getApiCallsInstance returns. Before init the proxy is null. Because the token arrives
 * asynchronously, requests sent before the token_received_action broadcast carry whatever token
 * holds at that moment.
 */
package com.gardenor.local_sdk.api.classic.ccg;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.bratadex.api.ISdkApi;
import com.bratadex.data.IUserManager;
import com.google.gson.Gson;
import com.gardenor.local_sdk.api.base.BaseApiBuilder;
import com.gardenor.local_sdk.api.base.CCGApiBuilder;
import com.gardenor.local_sdk.model.object.Credentials;
import com.gardenor.local_sdk.model.object.Token;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class CCGApi implements ISdkApi {

    private static String userAgent;
    /**
     * Written by requestToken's callback and by CCGAuthenticator, and read by CCGApiInterceptor on
     * each request.
     */
    public static String token;

    /**
     * The endpoint can be overridden with the gardenor.tokenUrl system property.
     */
    private static final String TOKEN_URL = System.getProperty("gardenor.tokenUrl", "https://api.cinema-network.example/token-authentication");
    private static final String USERNAME_LABEL = "username";
    private static final String PASSWORD_LABEL = "password";
    private static File cacheDirectory;

    private static IUserManager userManager;

    private CCGAPICalls mCCGAPICalls;

    public static final MediaType JSON
            = MediaType.parse("application/json; charset=utf-8");

    private static CCGApi instance;

    public static CCGApi getInstance() {
        if (instance == null) {
            instance = new CCGApi();
        }
        return instance;
    }

    public static CCGAPICalls getApiCallsInstance() {
        return getInstance().getCCGAPICalls();
    }

    /**
     * userAgent must be set before requestToken, because createTokenRequestWith reads the static
     * userAgent for its header.
     */
    public synchronized void init(Context context, String sdkTag, IUserManager userManager) {
        this.userAgent = buildUserAgent(context, sdkTag);
        requestToken(context, userManager);

        // Same cache location as AllocineApi. If getCacheDir returns null, the earlier
        // cacheDirectory is kept.
        File outputDir = context.getCacheDir();
        if (outputDir != null) {
            File cacheDir = new File(outputDir, "HttpResponseCache");
            this.cacheDirectory = cacheDir;
        }

        OkHttpClient.Builder clientBuilder = BaseApiBuilder.getBaseHttpClientBuilder(
                new CCGApiInterceptor(userAgent), cacheDirectory
        );
        clientBuilder.authenticator(new CCGAuthenticator(userManager));
        mCCGAPICalls = CCGApiBuilder.createGlobalApi(clientBuilder.build());
    }

    /**
     * Builds "tag/versionName/versionCode" from the package named sdkTag. For example, tag
     * "com.example.app" with version "2.1" and code 21 gives "com.example.app/2.1/21". If the
     * package is not found, the stack trace is printed and an empty string is returned.
     */
    private static String buildUserAgent(Context context, String sdkTag) {
        String userAgent = "";
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(sdkTag, 0);
            int version = pInfo.versionCode;
            userAgent = sdkTag + "/" + pInfo.versionName + "/" + version;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return userAgent;
    }

    private CCGApi() {
    }

    /**
     * Sends the request on a fresh OkHttpClient without blocking. On a response it stores the
     * parsed token and broadcasts token_received_action so listeners know a token is set. On a
     * network failure, or if parsing throws, the token is left unchanged and no broadcast is sent.
     */
    public static void requestToken(final Context context, IUserManager userManager) {
        OkHttpClient client = new OkHttpClient();
        Request request = createAutomaticTokenRequest(userManager);

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    token = parseTokenResponse(response);
                    String message = "";
                    message += "Token : " +token;
                    Intent intent = new Intent();
                    intent.setAction("token_received_action");
                    context.sendBroadcast(intent);
                } catch (Exception e) {

                }

            }
        });
    }

    /**
     * Parses the body as a Token JSON object. A response with no body yields an empty string.
     */
    public static String parseTokenResponse(Response response) {
        Gson gson = new Gson();
        String tokenResponse = "";
        if (response.body() != null) {
            tokenResponse = gson.fromJson(response.body().charStream(), Token.class).getToken();
        }

        return tokenResponse;
    }

    /**
     * Uses the user's stored credentials together with the user manager's encryption key when they
     * exist. Otherwise it uses a fixed default pair set in the code.
     */
    public static Request createAutomaticTokenRequest(IUserManager userManager) {
        Credentials credentials;
        if (userManager.hasStoredCredentials()) {
            credentials = new Credentials(userManager.getStoredCredentials(), userManager.getEncryptionKey());
        } else {
            credentials = new Credentials("USERNAME_PLACEHOLDER", "PASSWORD_PLACEHOLDER");
        }

        return createTokenRequestWith(credentials);
    }

    /**
     * Serialises the credentials to JSON with Gson and POSTs them with the User-Agent header.
     * OkHttp rejects a null header value, so userAgent must already be set by init.
     */
    public static Request createTokenRequestWith(Credentials credentials) {
        Gson gson = new Gson();
        String json = gson.toJson(credentials);

        return new Request.Builder()
                .url(TOKEN_URL)
                .header("User-Agent", userAgent)
                .post(RequestBody.create(JSON, json))
                .build();
    }

    /**
     * Replaces the proxy that getApiCallsInstance returns.
     */
    public void setCCGAPICalls(CCGAPICalls mCCGAPICalls) {
        this.mCCGAPICalls = mCCGAPICalls;
    }

    private CCGAPICalls getCCGAPICalls() {
        return mCCGAPICalls;
    }

}

package tv.melsadex.logger;

import android.content.Context;

import org.json.JSONObject;

import tv.melsadex.network.NetworkCall;
import tv.melsadex.network.NetworkCallback;
import tv.melsadex.network.NetworkClient;
import tv.melsadex.network.NetworkFactory;
import tv.melsadex.network.NetworkRequest;
import tv.melsadex.network.NetworkResponse;

/**
 * The SDK's remote event log. Every event is written to the console; it is also posted as a form
 * once the remote config has given a log URL ({"remoteLog": {"url": ...}}), with the fields of the
 * two interceptors added. Error events are posted even when the config turns the log off.
 */
public class RemoteLog {

    private static final String TAG = "RemoteLog";
    /**
     * Created lazily under the class lock and never reset.
     */
    private static RemoteLog instance;

    private final NetworkFactory networkFactory = new NetworkFactory();
    private NetworkClient networkClient;
    private LogSettingsInterceptor interceptor;
    private LogSettingsInterceptor additionalInterceptor;
    private String url;
    /**
     * False until a config turns it on. Until then, only error events are posted, and only once a
     * URL is set.
     */
    private boolean enabled;

    private RemoteLog() {
    }

    /**
     * The context is not kept; the method exists so that the first caller creates the log.
     */
    public static synchronized RemoteLog getInstance(Context context) {
        if (instance == null) {
            instance = new RemoteLog();
        }
        return instance;
    }

    /**
     * Returns null until {@link #getInstance(Context)} has been called.
     */
    public static synchronized RemoteLog getInstance() {
        return instance;
    }

    public void setInterceptor(LogSettingsInterceptor interceptor) {
        this.interceptor = interceptor;
    }

    public void setAdditionalInterceptor(LogSettingsInterceptor additionalInterceptor) {
        this.additionalInterceptor = additionalInterceptor;
    }

    /**
     * Reads the "remoteLog" block of the remote config; a config without it turns posting off.
     */
    public void parseConfig(String config) {
        try {
            JSONObject remoteLog = new JSONObject(config).optJSONObject("remoteLog");
            // optString with a null fallback gives null, not an empty string, for a missing url.
            url = remoteLog != null ? remoteLog.optString("url", null) : null;
            // A block without an "enabled" key turns posting on.
            enabled = remoteLog != null && remoteLog.optBoolean("enabled", true);
        } catch (Exception e) {
            // On a parse error, url and enabled keep their previous values.
            ConsoleLog.w(TAG, "Could not parse remote log config: " + e);
        }
    }

    /**
     * @param event     the event name
     * @param isError   whether the event reports an error
     * @param keyValues alternating keys and values; a trailing key without value is sent empty
     */
    public void sendEvent(String event, boolean isError, Object... keyValues) {
        MultipartForm form = new MultipartForm();
        // Put first, so a key of the same name in keyValues replaces it.
        form.map.put("event", event);
        form.map.put("level", isError ? "error" : "info");
        for (int i = 0; i < keyValues.length; i += 2) {
            // Example: ("id", 5, "x") gives id=5 and x with an empty value.
            form.map.put(String.valueOf(keyValues[i]), i + 1 < keyValues.length ? String.valueOf(keyValues[i + 1]) : "");
        }
        ConsoleLog.d(TAG, form.map.toString());
        // Posting needs a URL. The enabled flag only controls events that are not errors.
        if (url == null || !(enabled || isError)) {
            return;
        }
        // Interceptors run in this order, so the additional one can overwrite fields set by the
        // first.
        if (interceptor != null) {
            interceptor.interceptPostRequest(form);
        }
        if (additionalInterceptor != null) {
            additionalInterceptor.interceptPostRequest(form);
        }
        // The client is created on the first post and reused after that.
        if (networkClient == null) {
            networkClient = networkFactory.createNetworkClient();
        }
        NetworkRequest request = networkFactory.createNetworkRequestBuilder().url(url).post(form.map).build();
        networkClient.newCall(request).enqueue(new NetworkCallback() {
            @Override
            public void onFailure(NetworkCall call, Exception exception) {
                ConsoleLog.w(TAG, "Could not send the log: " + exception);
            }

            @Override
            public void onResponse(NetworkCall call, NetworkResponse response) {
                // The body is closed so that OkHttp can release the connection.
                response.body().close();
            }
        });
    }

    /**
     * Drops the interceptors, which hold the ad that set them.
     */
    public void release() {
        interceptor = null;
        additionalInterceptor = null;
    }
}

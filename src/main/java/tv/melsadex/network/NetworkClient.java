package tv.melsadex.network;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Makes the SDK's calls (over OkHttp).
 */
public class NetworkClient {

    /**
     * Not final, because setTimeout swaps in a rebuilt client.
     */
    private OkHttpClient client;

    NetworkClient(OkHttpClient client) {
        this.client = client;
    }

    /**
     * Applies to the whole call, from connection to the end of the body.
     */
    public void setTimeout(long timeout, TimeUnit unit) {
        // newBuilder keeps the shared connection pool. Only this NetworkClient gets the new
        // timeout; other clients keep theirs.
        client = client.newBuilder().callTimeout(timeout, unit).build();
    }

    public NetworkCall newCall(NetworkRequest request) {
        return new NetworkCall(client.newCall(request.request));
    }
}

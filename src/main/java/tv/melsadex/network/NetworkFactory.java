package tv.melsadex.network;

import okhttp3.OkHttpClient;

/**
 * Creates the network objects of the SDK; all clients share one OkHttp connection pool.
 */
public class NetworkFactory {

    /**
     * Built once, at class load. Every NetworkClient starts from it, so they share its connection
     * pool and threads.
     */
    private static final OkHttpClient SHARED_CLIENT = new OkHttpClient();

    public NetworkClient createNetworkClient() {
        return new NetworkClient(SHARED_CLIENT);
    }

    public NetworkRequest.Builder createNetworkRequestBuilder() {
        return new NetworkRequest.Builder();
    }

    public NetworkResponse.Builder createNetworResponseBuilder() {
        return new NetworkResponse.Builder();
    }
}

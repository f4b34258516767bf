package tv.melsadex.network;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * One request ready to run, synchronously or on the client's threads.
 */
public class NetworkCall {

    private final Call call;

    NetworkCall(Call call) {
        this.call = call;
    }

    public NetworkResponse execute() throws IOException {
        // Blocks the calling thread until the response arrives.
        return new NetworkResponse(call.execute());
    }

    public void enqueue(final NetworkCallback callback) {
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                callback.onFailure(NetworkCall.this, e);
            }

            @Override
            public void onResponse(Call c, Response response) throws IOException {
                // OkHttp calls this on its dispatcher thread, not on the main thread.
                callback.onResponse(NetworkCall.this, new NetworkResponse(response));
            }
        });
    }

    /**
     * Cancels this call; the client is the one that made it.
     */
    public void cancel(NetworkClient client) {
        // The client argument is not used; the wrapped call is cancelled directly.
        call.cancel();
    }
}

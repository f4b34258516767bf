package tv.melsadex.network;

import java.io.IOException;

/**
 * Receives the result of an enqueued {@link NetworkCall}, on the network thread.
 */
public interface NetworkCallback {

    /**
     * Called on the network thread; nothing here runs on the main thread.
     */
    void onFailure(NetworkCall call, Exception exception);

    /**
     * Runs on the network thread and may throw while reading the body.
     */
    void onResponse(NetworkCall call, NetworkResponse response) throws IOException;
}

/*
 * Sends each tracking event as an asynchronous GET through one shared network client. Failed
 * events whose bypass flag is false are kept in a list, and the next sendEvent call drains that
 * list and sends them again ahead of its own event. That list is the only state shared between
 * callers and the network callbacks, so every read or change of it is synchronized on the list
 * itself.
 */
package tv.melsadex.teadsevent;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import tv.melsadex.logger.ConsoleLog;
import tv.melsadex.network.NetworkCall;
import tv.melsadex.network.NetworkCallback;
import tv.melsadex.network.NetworkClient;
import tv.melsadex.network.NetworkFactory;
import tv.melsadex.network.NetworkResponse;
import tv.melsadex.teadsevent.model.Event;

/**
 * Calls tracking URLs (GET). An event kept for retention that fails is sent again with the next
 * event; the others are dropped on failure.
 */
public class EventTracker {

    private static final String TAG = "EventTracker";
    /**
     * Created lazily on the first getInstance call; the synchronized method keeps two threads from
     * creating two trackers.
     */
    private static EventTracker instance;

    private final NetworkFactory networkFactory = new NetworkFactory();
    private final NetworkClient networkClient = networkFactory.createNetworkClient();
    /**
     * Holds events that failed and wait for the next sendEvent; it is filled only from failure
     * callbacks.
     */
    private final List<Event> retained = new ArrayList<>();

    public static synchronized EventTracker getInstance() {
        if (instance == null) {
            instance = new EventTracker();
        }
        return instance;
    }

    public void sendEvent(Context context, Event event) {
        List<Event> toSend = new ArrayList<>();
        // Copying and clearing under one lock means a failure arriving meanwhile lands either
        // before the copy, and is sent now, or after the clear, and waits for the next call.
        synchronized (retained) {
            toSend.addAll(retained);
            retained.clear();
        }
        // The new event goes last: with A and B retained, sending C enqueues A, B, then C.
        toSend.add(event);
        for (final Event e : toSend) {
            networkClient.newCall(networkFactory.createNetworkRequestBuilder().url(e.getUrl()).build())
                    .enqueue(new NetworkCallback() {
                        @Override
                        public void onFailure(NetworkCall call, Exception exception) {
                            ConsoleLog.w(TAG, "Tracking failed: " + e.getUrl() + " " + exception);
                            // A bypassing event is dropped on failure; any other is retried with
                            // each later sendEvent until a call succeeds.
                            if (!e.isByPassSQL()) {
                                synchronized (retained) {
                                    retained.add(e);
                                }
                            }
                        }

                        @Override
                        public void onResponse(NetworkCall call, NetworkResponse response) {
                            // The body is closed unread, and any response counts as delivered
                            // whatever its status, so nothing is retained here.
                            response.body().close();
                        }
                    });
        }
    }
}

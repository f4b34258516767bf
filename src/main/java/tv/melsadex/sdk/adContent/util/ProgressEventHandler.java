/*
 * Counts elapsed time on a Handler loop by adding a fixed interval per run and tells the listener
 * each time a new whole second is reached. start posts the first run at once and guards against
 * double posting; stop removes pending runs but keeps the count, so a later start continues from
 * it.
 */
package tv.melsadex.sdk.adContent.util;

import android.os.Handler;

public class ProgressEventHandler {

    private Listener listener;
    private long intervalMs;
    protected Handler handler;
    private double elapsedMs;
    private int elapsedSeconds = 0;
    private boolean running = false;

    public ProgressEventHandler(Listener listener, long intervalMs) {
        this.elapsedMs = 0;
        this.handler = new Handler();
        this.listener = listener;
        this.intervalMs = intervalMs;
    }

    public void start() {
        if (handler == null) {
            handler = new Handler();
        }
        if (running) {
            return;
        }
        running = true;
        handler.post(tickRunnable);
    }

    public void stop() {
        running = false;
        if (handler != null) {
            handler.removeCallbacks(tickRunnable);
        }
    }

    private Runnable tickRunnable =
            new Runnable() {
                @Override
                public void run() {
                    elapsedMs += intervalMs;

                    updateElapsed();

                    if (running && handler != null) {
                        handler.postDelayed(this, intervalMs);
                    }
                }
            };

    private void updateElapsed() {
        // Fires only when the whole-second count grows; with a 1500 ms interval the counts go 1,
        // 3, 4, so second 2 is never reported.
        if ((int) (elapsedMs / 1000) <= elapsedSeconds) {
            return;
        }

        elapsedSeconds = (int) (elapsedMs / 1000);
        if (listener != null) {
            listener.onSecondElapsed(elapsedSeconds);
        }
    }

    public int getElapsedSeconds() {
        return elapsedSeconds;
    }

    public interface Listener {
        void onSecondElapsed(int second);
    }
}

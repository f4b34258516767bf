package tv.melsadex.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Calls {@link #onTimeout()} on the main thread once the delay has passed, unless cancelled first.
 * {@link #isTimeout()} may be read from any thread.
 */
public abstract class TimeoutCountdownTimer {

    private final long millis;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Volatile because it is written on the main thread and read from others.
     */
    private volatile boolean timeout;
    private final Runnable fire = new Runnable() {
        @Override
        public void run() {
            timeout = true;
            onTimeout();
        }
    };

    public TimeoutCountdownTimer(long millis) {
        this.millis = millis;
    }

    public void start() {
        // Each start posts the runnable again. A second start without cancel can fire onTimeout
        // twice.
        timeout = false;
        handler.postDelayed(fire, millis);
    }

    public void cancel() {
        // The timeout flag is not reset here; only start clears it.
        handler.removeCallbacks(fire);
    }

    public boolean isTimeout() {
        return timeout;
    }

    protected abstract void onTimeout();
}

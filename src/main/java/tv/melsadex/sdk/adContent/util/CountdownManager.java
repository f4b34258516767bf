/*
 * Runs one countdown over a given number of seconds and mirrors each tick onto every bound
 * TextView and DonutProgress, showing the whole seconds left and, for progress views, the
 * milliseconds left. Listeners are called once when the timer finishes and are then dropped;
 * callers that bind after the end are told at once instead of being stored. The timer starts in
 * the constructor; pause cancels it, resume builds a new timer from the last ticked remaining
 * time, and release cancels it and clears all views and listeners.
 */
package tv.melsadex.sdk.adContent.util;

import android.os.CountDownTimer;
import android.widget.TextView;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import tv.melsadex.logger.ConsoleLog;
import tv.melsadex.sdk.adContent.views.componentView.DonutProgress;

/**
 * Manager for global usage to update countdown views and notify listeners when finished.
 */
public class CountdownManager {

    private SkipCountDownTimer timer;

    private CopyOnWriteArrayList<CountdownListener> listeners;

    private Set<TextView> textViews;

    private Set<DonutProgress> progressViews;

    private int interval;

    private int remainingMillis;

    private boolean finished;
    private boolean stopped;

    /**
     * Without a view or listener the timer ticks every 100 ms; the view constructors below tick
     * every 10 ms.
     */
    public CountdownManager(int durationSeconds) {
        this(durationSeconds, 100, null, null, null);
    }

    public CountdownManager(
            int durationSeconds, TextView textView, CountdownListener listener) {
        this(durationSeconds, 10, textView, null, listener);
    }

    public CountdownManager(
            int durationSeconds,
            DonutProgress donutProgress,
            CountdownListener listener) {
        this(durationSeconds, 10, null, donutProgress, listener);
    }

    private CountdownManager(
            int durationSeconds,
            int interval,
            TextView textView,
            DonutProgress donutProgress,
            CountdownListener listener) {
        this.interval = interval;
        // A duration of 5 seconds gives 5000 ms; this value is only updated on ticks, so resume
        // restarts from the last tick rather than the exact pause moment.
        this.remainingMillis = durationSeconds * 1000;
        timer = new SkipCountDownTimer(remainingMillis, this.interval);
        listeners = new CopyOnWriteArrayList<>();
        textViews = new HashSet<>();
        progressViews = new HashSet<>();

        if (textView != null) {
            textViews.add(textView);
        }
        if (donutProgress != null) {
            progressViews.add(donutProgress);
        }
        if (listener != null) {
            listeners.add(listener);
        }
        // Fills the initial views with the full duration before the first tick arrives.
        updateTextViews(durationSeconds);
        updateProgressViews(durationSeconds, remainingMillis);
        stopped = false;
        timer.start();
    }

    public void bindProgress(DonutProgress donutProgress, CountdownListener listener) {

        if (listeners != null && progressViews != null) {
            // A listener that binds after the end is called at once and not kept, so it is not
            // called a second time by onFinish.
            if (finished) {
                listener.onCountdownFinished();
            } else {
                donutProgress.setText(Integer.toString(remainingMillis / 1000));
                donutProgress.setProgress(remainingMillis);
                progressViews.add(donutProgress);
                listeners.add(listener);
            }
        } else {
            ConsoleLog.v("CountdownManager", "SkipCountdown not initialized");
            listener.onCountdownFinished();
        }
    }

    public void bindTextView(TextView textView, CountdownListener listener) {
        // Removing the pair first keeps the same listener from being added to the list twice,
        // since the list, unlike the view sets, accepts duplicates.
        unbindTextView(textView, listener);
        if (listeners != null && textViews != null) {
            if (finished) {
                listener.onCountdownFinished();
            } else {
                textView.setText(Integer.toString(remainingMillis / 1000));
                textViews.add(textView);
                listeners.add(listener);
            }
        } else {
            ConsoleLog.v("CountdownManager", "SkipCountdown not initialized");
            listener.onCountdownFinished();
        }
    }

    public void unbindTextView(TextView textView, CountdownListener listener) {
        if (listeners != null && textViews != null) {
            if (!textViews.isEmpty()) {
                textViews.remove(textView);
            }
            if (!listeners.isEmpty()) {
                listeners.remove(listener);
            }
        }
    }

    /**
     * Only cancels; remainingMillis keeps its last tick value for resume.
     */
    public void pause() {
        timer.cancel();
    }

    public void resume() {
        if (remainingMillis > 0) {
            // Builds a fresh timer because the old one was created with the original duration;
            // starting it again would count the full time.
            timer = new SkipCountDownTimer(remainingMillis, interval);
            timer.start();
            stopped = false;
        }
    }

    public void release() {
        timer.cancel();
        if (textViews != null) {
            textViews.clear();
        }
        if (progressViews != null) {
            progressViews.clear();
        }
        if (listeners != null) {
            listeners.clear();
        }
        stopped = true;
    }

    public boolean isFinished() {
        return finished;
    }

    private void updateTextViews(int timeLeftInSec) {
        if (textViews != null) {
            for (TextView text : textViews) {
                text.setText(String.valueOf(timeLeftInSec));
            }
        }
    }

    private void updateProgressViews(int timeLeftInSec, long timeLeftInMillis) {
        if (progressViews != null) {
            for (DonutProgress progress : progressViews) {
                progress.setText(String.valueOf(timeLeftInSec));
                progress.setProgress(timeLeftInMillis);
            }
        }
    }

    public boolean containsTextView(TextView textView) {
        return textViews != null && textViews.contains(textView);
    }

    public boolean isStopped() {
        return stopped;
    }

    private class SkipCountDownTimer extends CountDownTimer {
        public SkipCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Rounds up so the shown number drops at each whole second: 4321 ms shows 5, 4000 ms
            // shows 4.
            long secondsLeft = (long) Math.ceil((millisUntilFinished / 1000.0));
            remainingMillis = (int) millisUntilFinished;
            updateTextViews((int) secondsLeft);
            updateProgressViews((int) secondsLeft, millisUntilFinished);
        }

        @Override
        public void onFinish() {
            finished = true;
            if (listeners == null) {
                return;
            }
            // Iterating a CopyOnWriteArrayList walks a snapshot, so removing each listener inside
            // the loop is allowed and empties the list after one notification each.
            for (CountdownListener listener : listeners) {
                listener.onCountdownFinished();
                listeners.remove(listener);
            }
        }
    }
}

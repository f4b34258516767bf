/*
 * Tracks whether the app has gone to the background by listening to activity lifecycle events on
 * the Application, through one shared instance. Any activity start clears the flag. A stop sets it
 * to true only when the process importance is not foreground and no qualifying active ad session
 * view has window focus. updateState records changes and, while started is set, passes the inverse
 * of the flag to the listener. registerCallbacks must be called with an Application for any events
 * to arrive.
 */
package omid;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.iab.omid.library.prebidorg.adsession.a_2;

import java.util.Collection;
import java.util.Iterator;

public class ActivityForegroundMonitor implements Application.ActivityLifecycleCallbacks {

    @SuppressLint("StaticFieldLeak")
    private static ActivityForegroundMonitor instance = new ActivityForegroundMonitor();

    public interface ForegroundListener {
        void onForegroundChanged(boolean inForeground);
    }

    /**
     * Holds true after a stop judged the app backgrounded, and false after any activity start.
     */
    private boolean inForeground;
    private boolean started;
    private ForegroundListener listener;

    private ActivityForegroundMonitor() {}

    public static ActivityForegroundMonitor getInstance() {
        return instance;
    }

    /**
     * Only a real change acts, so repeated equal states are ignored. For example, two consecutive
     * stops that both find the app backgrounded produce a single notification.
     */
    private void updateState(boolean newState) {
        if (inForeground != newState) {
            inForeground = newState;
            if (started) {
                notifySessions();
                if (listener != null) {
                    listener.onForegroundChanged(!newState);
                }
            }
        }
    }

    private void notifySessions() {
        Iterator<a_2> iterator = AdSessionRegistry.getInstance().getSessions().iterator();
        if (iterator.hasNext()) {
            iterator.next().getAdSessionStatePublisher();
            throw null;
        }
    }

    /**
     * Contexts other than an Application are ignored without error, so passing an Activity
     * registers nothing.
     */
    public void registerCallbacks(Context context) {
        if (context instanceof Application) {
            Application application = (Application) context;
            application.registerActivityLifecycleCallbacks(this);
        }
    }

    /**
     * getMyMemoryState fills the info for the calling process; onActivityStopped reads its
     * importance.
     */
    ActivityManager.RunningAppProcessInfo getAppProcessInfo() {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(info);
        return info;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {}

    @Override
    public void onActivityDestroyed(Activity activity) {}

    @Override
    public void onActivityPaused(Activity activity) {}

    @Override
    public void onActivityResumed(Activity activity) {}

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}

    @Override
    public void onActivityStarted(Activity activity) {
        updateState(false);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        ActivityManager.RunningAppProcessInfo info = getAppProcessInfo();

        boolean backgrounded = info.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        // Assumed true until some checked session view is found with window focus.
        boolean noWindowFocus = true;

        Collection<a_2> sessions = AdSessionRegistry.getInstance().getActiveSessions();
        // Only sessions for which f() returns true are checked, and a null view from c() is
        // skipped.
        for (a_2 session : sessions) {
            if (session.f()) {
                View root = session.c();
                if (root != null && root.hasWindowFocus()) {
                    noWindowFocus = false;
                }
            }
        }
        // Example: if the process importance is foreground, backgrounded is false, so the state
        // becomes false whatever the window focus.
        updateState(backgrounded && noWindowFocus);
    }

}

/*
 * Tracks whether the app as a whole is in the foreground or background by counting started and
 * resumed activities through callbacks registered on the Application when the single instance is
 * built, and notifies listeners on each transition. Background is declared only once no activity
 * is started and a pause has been confirmed, and that confirmation waits 700 ms after the last
 * activity pauses, so a quick switch between activities does not count. The background moment is
 * kept as elapsed realtime, for reporting time spent away, and as wall-clock time in preferences.
 */
package com.gardenor.core.state

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import androidx.collection.ArraySet
import com.gardenor.util.application.DefaultLifecycleCallbacksAdapter
import com.gardenor.util.application.longPref
import com.gardenor.util.memory.weakRef

/**
 * Get an instance of this class to listen to state changes of your application.
 *
 * By default, several actions are done for you:
 * - The last active activity is tracked.
 * - The app background timestamp is tracked and persisted.
 */
class EasyApplicationStateManager private constructor(context: Context) {

    companion object {

        @Volatile
        private var INSTANCE: EasyApplicationStateManager? = null

        /**
         * Double-checked locking: the volatile read skips the lock once built, and the second
         * check inside the lock lets only one of two racing first callers create the instance.
         */
        @JvmStatic
        operator fun get(context: Context): EasyApplicationStateManager {
            return INSTANCE ?: synchronized(EasyApplicationStateManager::class.java) {
                INSTANCE ?: EasyApplicationStateManager(context).also { INSTANCE = it }
            }
        }

        private const val STATE_PREFS = "easy_state_prefs"
        private const val LAST_BACKGROUND_TIMESTAMP = "lastBackgroundTimestamp"
        private const val TIMEOUT_MS = 700L
    }

    /**
     * Wall-clock time of the last background transition, stored through the longPref delegate
     * under the keys above and written on each transition.
     */
    var lastBackgroundTimestamp: Long by context.longPref(STATE_PREFS, LAST_BACKGROUND_TIMESTAMP)
        private set

    /**
     * Elapsed realtime of the last background transition, used only to compute
     * durationInBackground.
     */
    private var backgroundTimestamp = 0L
    /**
     * Starts false, so the first start after launch sends no onBecameForeground; only a return
     * after a background transition does.
     */
    var isAppInBackground = false
        private set

    private var resumedCounter = 0
    private var startedCounter = 0
    var lastActivity: Activity? by weakRef()
        private set

    private val listeners = ArraySet<EasyApplicationStateListener>()

    /**
     * Bound to the looper of the constructing thread; requireNotNull throws if that thread has
     * none. The delayed pause check runs here.
     */
    private val handler: Handler = Handler(requireNotNull(Looper.myLooper()))
    /**
     * Both start true, matching the initial state where no activity is started or resumed.
     */
    private var pauseSent = true
    private var stopSent = true

    /*****************************************************************************************
     * PUBLIC METHODS
     *****************************************************************************************/

    fun hasActiveActivity(): Boolean {
        // The weakly held activity may already be gone; a finishing activity counts as inactive.
        return lastActivity?.takeIf { !it.isFinishing } != null
    }

    fun addStateListener(listener: EasyApplicationStateListener) {
        listeners.add(listener)
    }

    fun removeStateListener(listener: EasyApplicationStateListener) {
        listeners.remove(listener)
    }

    /*****************************************************************************************
     * PRIVATE METHODS
     *****************************************************************************************/

    private fun onForeground(activity: Activity) {
        if (isAppInBackground) {
            isAppInBackground = false
            listeners.forEach { it.onBecameForeground(activity, SystemClock.elapsedRealtime() - backgroundTimestamp) }
        }
    }

    private fun onBackground() {
        if (!isAppInBackground) {
            isAppInBackground = true
            backgroundTimestamp = SystemClock.elapsedRealtime()
            lastBackgroundTimestamp = System.currentTimeMillis()
            listeners.forEach { it.onBecameBackground() }
        }
    }

    private fun attach(context: Context) {
        val application = context.applicationContext as Application
        application.registerActivityLifecycleCallbacks(LifecycleCallbacks())
    }

    internal fun activityStarted(activity: Activity) {
        // Track last active activity
        if (lastActivity != activity) {
            lastActivity = activity
        }

        // Only the step from 0 to 1 started activities after a confirmed stop counts as
        // foreground; a stop whose pause was still pending never set stopSent, so restarting
        // within the grace period sends nothing.
        if (++startedCounter == 1 && stopSent) {
            onForeground(activity)
            stopSent = false
        }
    }

    internal fun activityResumed(activity: Activity) {
        // Track last active activity
        if (lastActivity != activity) {
            lastActivity = activity
        }

        // On the first resume, either clear a pause that was already confirmed or cancel the
        // pending delayed check, so the app never counted as paused.
        if (++resumedCounter == 1) {
            if (pauseSent) {
                pauseSent = false
            } else {
                handler.removeCallbacks(delayedPauseRunnable)
            }
        }
    }

    private fun activityPaused(activity: Activity) {
        if (lastActivity == activity) {
            lastActivity = null
        }

        // Posting instead of confirming at once lets a resume within 700 ms cancel it.
        if (--resumedCounter == 0) {
            handler.postDelayed(delayedPauseRunnable, TIMEOUT_MS)
        }
    }

    private fun activityStopped(activity: Activity) {
        // Track last active activity
        if (lastActivity == activity) {
            lastActivity = null
        }

        // Dispatches background here only if the pause was already confirmed; otherwise the
        // delayed runnable does it.
        startedCounter--
        dispatchStopIfNeeded()
    }

    /**
     * Example: the last activity pauses at t=0 and stops at t=100; the stop finds pauseSent false
     * and does nothing, then at t=700 this confirms the pause and calls onBackground.
     */
    private val delayedPauseRunnable = Runnable {
        dispatchPauseIfNeeded()
        dispatchStopIfNeeded()
    }

    private fun dispatchPauseIfNeeded() {
        if (resumedCounter == 0) {
            pauseSent = true
        }
    }

    private fun dispatchStopIfNeeded() {
        if (startedCounter == 0 && pauseSent) {
            // onPause was dispatched before onStop
            onBackground()
            stopSent = true
        }
    }

    /*****************************************************************************************
     * BUILT-IN LIFECYCLE CALLBACK
     *****************************************************************************************/

    inner class LifecycleCallbacks : DefaultLifecycleCallbacksAdapter() {

        /**
         * onActivityPreCreated is only dispatched on API 29 and later, where counting happens in
         * the post-started and post-resumed phases; the overrides below count only on older
         * versions, so no activity is counted twice.
         */
        override fun onActivityPreCreated(activity: Activity, savedInstanceState: Bundle?) {
            activity.registerActivityLifecycleCallbacks(object : DefaultLifecycleCallbacksAdapter() {
                override fun onActivityPostStarted(activity: Activity) = activityStarted(activity)
                override fun onActivityPostResumed(activity: Activity) = activityResumed(activity)
            })
        }

        override fun onActivityStarted(activity: Activity) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                activityStarted(activity)
            }
        }

        override fun onActivityResumed(activity: Activity) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                activityResumed(activity)
            }
        }

        override fun onActivityPaused(activity: Activity) = activityPaused(activity)

        override fun onActivityStopped(activity: Activity) = activityStopped(activity)
    }

    /**
     * Kept last so the handler and delayedPauseRunnable are initialized before any callback can
     * reach them.
     */
    init {
        attach(context)
    }
}

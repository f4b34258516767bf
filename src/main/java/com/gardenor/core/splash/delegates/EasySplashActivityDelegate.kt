package com.gardenor.core.splash.delegates

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.gardenor.core.ads.interstitial.adapters.EasyInterstitialBaseAdapter
import com.gardenor.core.ads.interstitial.delegates.EasyInterstitialDelegate
import com.gardenor.core.ads.interstitial.managers.EasyInterstitialManager
import com.gardenor.core.splash.interfaces.IEasySplashActivity
import com.gardenor.util.lifecycle.SingleLiveEvent
import com.gardenor.util.lifecycle.observeNotNull
import com.gardenor.util.thread.mainHandler

/**
 * Coordinates the splash: it calls goToNext only once the interstitial is finished and every
 * declared step has reported success or error.
 */
@SuppressLint("CustomSplashScreen")
open class EasySplashActivityDelegate(activity: IEasySplashActivity) : EasyInterstitialDelegate(activity), LifecycleOwner {

    private companion object {
        private const val NO_ERROR = 0
        private const val RECOVERABLE_ERROR = 1
        private const val FATAL_ERROR = 2

        private const val MIN_DURATION = 1000L

        /**
         * Shared by every splash instance, so a newly created splash can tell older ones to
         * finish.
         */
        private val splashOpenEvent = SingleLiveEvent<Int>()
    }

    // Main lifecycle
    private val _lifecycle = activity.lifecycle

    override val lifecycle: Lifecycle get() = _lifecycle

    // Interstitial
    var interstitialEnabled: Boolean = true

    // State machine
    private val interstitialManager = EasyInterstitialManager.getInstance(activity.applicationContext)
    /**
     * Read once at construction; onCreate resets the countdown from this value on each creation.
     */
    private val nbSplashSteps: Int = activity.nbSplashSteps
    private val stateLock = Any()

    private var startTimestamp: Long = 0
    private var remainingSteps: Int = 0
    private var interLoaded: Boolean = false
    private var interDismissed: Boolean = false
    private var interFinished: Boolean = false
    private var interrupted: Boolean = false
    private var fatalError: Boolean = false

    /*****************************************************************************************
     * ACTIVITY IMPLEMENTATION
     *****************************************************************************************/

    override fun onCreate(context: Context, savedInstanceState: Bundle?) {
        super.onCreate(context, savedInstanceState)

        val interstitialAdapter: EasyInterstitialBaseAdapter?
        val steps: Int
        // All state is reset under the lock, because step and ad callbacks may arrive on other
        // threads.
        synchronized(stateLock) {
            interstitialAdapter = mInterstitialAdapter
            // Without an adapter there is no ad to wait for, so the interstitial counts as
            // finished from the start.
            interFinished = interstitialAdapter == null
            interrupted = false
            steps = nbSplashSteps
            remainingSteps = steps
            fatalError = false
        }

        // Wait for ads to load
        // If no ads and no steps, wait to avoid splash flash
        if (interstitialAdapter != null || steps != 0) {
            synchronized(stateLock) {
                startTimestamp = System.currentTimeMillis()
            }
        } else {
            mainHandler.postDelayed({ tryToGoToNext(false) }, MIN_DURATION)
        }

        // A new splash was opened: close the other splash activities
        splashOpenEvent.observeNotNull(this) {
            // Each instance posts its own hash code, so only instances with a different code
            // finish their activity.
            if (hashCode() != it) {
                mActivity?.get()?.finish()
            }
        }
        splashOpenEvent.postValue(hashCode())
    }

    /**
     * Navigates only when the interstitial is finished and the countdown is at or below zero.
     * Otherwise it does nothing and waits for the next callback.
     */
    protected open fun tryToGoToNext(waitForMinDuration: Boolean) {
        synchronized(stateLock) {
            if (interFinished && remainingSteps <= 0) {
                val currentTimestamp = System.currentTimeMillis()
                // If the splash started at 0 ms and this runs at 400 ms, the retry is posted 600
                // ms later, so the splash shows for at least 1000 ms.
                if (waitForMinDuration && currentTimestamp - startTimestamp < MIN_DURATION) {
                    val delay = MIN_DURATION - currentTimestamp + startTimestamp
                    // The retry passes false, so it cannot reschedule itself again.
                    mainHandler.postDelayed({ tryToGoToNext(false) }, delay)
                } else {
                    (mActivity?.get() as? IEasySplashActivity)?.goToNext(interrupted, fatalError)
                }
            }
        }
    }

    open fun onResume() {
        // If an interstitial was shown, and we just came back from it, go to next
        if (mInterstitialAdapter != null && interrupted && interDismissed && interLoaded) {
            // We don't want a minimum duration, since we already waited for the interstitial
            synchronized(stateLock) {
                // The splash is already resuming normally, so goToNext receives interrupted as
                // false.
                interrupted = false
            }
            tryToGoToNext(false)
        }
    }

    open fun onPostCreate(context: Context) {
        launchInterstitial(context)
    }

    open fun launchInterstitial(context: Context) {
        // Time elapsed since the last interstitial recorded by the manager, compared with the
        // adapter's ignoreTimeout.
        val lastInterTime = System.currentTimeMillis() - interstitialManager.getLastInterTimestamp()
        val adapter = mInterstitialAdapter
        // Skip the interstitial if the last one was shown too recently
        if (interstitialEnabled && adapter != null
            && lastInterTime > adapter.ignoreTimeout && mActivity?.get()?.canLaunchInterstitial() == true) {
            // Start loading the interstitial
            adapter.loadInterstitial(context, this)
        } else {
            // Every path that skips loading still marks the interstitial as finished, so the
            // splash cannot stall.
            onNoInterstitialToLoad()
        }
    }

    /*****************************************************************************************
     * INTERSTITIAL ADVERTISEMENT LISTENER
     *****************************************************************************************/

    override fun onInterstitialClicked() {
        // The user left through the ad: mark the splash as interrupted
        synchronized(stateLock) {
            interrupted = true
        }
        super.onInterstitialClicked()
    }

    override fun onInterstitialDismissed(reason: Int) {
        super.onInterstitialDismissed(reason)
        interDismissed = true

        // This guard makes a dismissal after onNoInterstitialToLoad, or a repeated dismissal, a
        // no-op.
        if (!interFinished) {
            synchronized(stateLock) {
                // Reasons 6 and 1 mark the splash as interrupted. Only reason 4 still enforces the
                // minimum duration.
                interrupted = interrupted || reason == 6 || reason == 1
                interFinished = true
            }
            tryToGoToNext(reason == 4)
        }
    }

    override fun onInterstitialLoaded() {
        super.onInterstitialLoaded()
        interLoaded = true
    }

    override fun onNoInterstitialToLoad() {
        super.onNoInterstitialToLoad()

        if (!interFinished) {
            synchronized(stateLock) {
                interFinished = true
            }

            tryToGoToNext(true)
        }
    }

    /*****************************************************************************************
     * WORK FINISHED LISTENERS
     *****************************************************************************************/

    /*
     Call these methods to signal that your work is finished. Each call to "onStepSuccess"
     or "onStepError" decrements the internal countdown. Once it reaches 0 AND the interstitial is finished, this
     splash will trigger its "goToNext" callback.
     */
    open fun onStepSuccess() {
        onStepFinished(NO_ERROR)
    }

    /**
     * @param fatal true if the error should be considered fatal.
     * User may want to go either next step or show error screen. It's up to her
     */
    @JvmOverloads
    open fun onStepError(fatal: Boolean = false) {
        onStepFinished(if (fatal) FATAL_ERROR else RECOVERABLE_ERROR)
    }

    private fun onStepFinished(error: Int) {
        synchronized(stateLock) {
            // Extra calls push the countdown below zero. tryToGoToNext uses "<= 0", so navigation
            // still happens.
            remainingSteps--
            fatalError = fatalError || error == FATAL_ERROR
        }

        tryToGoToNext(true)
    }

    // Nothing to do on the splash when the app comes back to foreground
    override fun onBecameForeground(toActivity: Activity, durationInBackground: Long) {
    }
}

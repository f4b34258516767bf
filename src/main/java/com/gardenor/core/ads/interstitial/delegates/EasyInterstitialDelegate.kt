package com.gardenor.core.ads.interstitial.delegates

import android.app.Activity
import android.content.Context
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import com.gardenor.core.ads.interstitial.adapters.EasyInterstitialBaseAdapter
import com.gardenor.core.ads.interstitial.interfaces.EasyInterstitialListener
import com.gardenor.core.ads.interstitial.interfaces.IEasyInterstitialActivity
import com.gardenor.core.ads.interstitial.managers.EasyInterstitialManager
import com.gardenor.core.state.EasyApplicationStateListener
import com.gardenor.core.state.EasyApplicationStateManager
import java.lang.ref.WeakReference

/**
 * Interstitial logic of an activity, called from its lifecycle: it builds the adapter from the
 * activity's interstitial args and, when the activity has a background interstitial, shows one each
 * time the app comes back to the foreground on it.
 */
open class EasyInterstitialDelegate(activity: IEasyInterstitialActivity) : EasyInterstitialListener, EasyApplicationStateListener {

    /**
     * Held weakly so a pending ad callback does not keep a finished activity alive.
     */
    protected var mActivity: WeakReference<IEasyInterstitialActivity>? = WeakReference(activity)
    protected var mInterstitialAdapter: EasyInterstitialBaseAdapter? = null

    /**
     * The application context, so that the singleton does not keep this activity.
     */
    private val interstitialManager = EasyInterstitialManager.getInstance(activity.applicationContext)
    private var stateManager: EasyApplicationStateManager? = null

    /*****************************************************************************************
     * ACTIVITY LIFECYCLE
     *****************************************************************************************/

    open fun onCreate(context: Context, savedInstanceState: Bundle?) {
        val activity = mActivity?.get() ?: return
        // With no interstitial args there is no adapter, and onBecameForeground returns early.
        mInterstitialAdapter = activity.interstitialArgs?.createInterstitialAdapter(context)
        if (activity.hasBackgroundInterstitial()) {
            // The listener is registered only for a background interstitial, and it must be
            // removed in onDestroy.
            stateManager = EasyApplicationStateManager.get(context).also { it.addStateListener(this) }
        }
    }

    open fun onSaveInstanceState(outState: Bundle) {
    }

    open fun onStart(context: Context) {
    }

    open fun onStop(context: Context) {
    }

    open fun onTrimMemory(level: Int) {
    }

    open fun onDestroy() {
        // Unregistered first, so that no foreground callback reaches an adapter being released.
        stateManager?.removeStateListener(this)
        stateManager = null
        mInterstitialAdapter?.onDestroy()
        mInterstitialAdapter = null
    }

    /*****************************************************************************************
     * APPLICATION STATE
     *****************************************************************************************/

    /**
     * Shows the background interstitial when the app comes back on this delegate's activity, if
     * the activity allows it and the last interstitial is older than the adapter's ignore timeout.
     */
    override fun onBecameForeground(activity: Activity, durationInBackground: Long) {
        val host = mActivity?.get() ?: return
        val adapter = mInterstitialAdapter ?: return
        // For example, if the last interstitial was at 1,000,000 and now is 1,030,000, this gives
        // 30,000. With a timeout of 60,000 the ad is skipped. If no interstitial was shown yet,
        // the stored time is 0 and the check passes.
        val sinceLastInter = System.currentTimeMillis() - interstitialManager.lastInterTimestamp
        // The state manager reports every activity, so only a return onto this delegate's own
        // activity counts.
        if (activity === host && host.hasBackgroundInterstitial() && host.canLaunchInterstitial()
            && sinceLastInter > adapter.ignoreTimeout) {
            // The delegate listens itself, so canShowInterstitial checks the lifecycle before the
            // ad is shown.
            adapter.loadInterstitial(activity, this)
        }
    }

    override fun onBecameBackground() {
    }

    /*****************************************************************************************
     * INTERSTITIAL LISTENER
     *****************************************************************************************/

    /**
     * An ad is shown only while the activity is at least started.
     */
    override fun canShowInterstitial(): Boolean =
        mActivity?.get()?.lifecycle?.currentState?.isAtLeast(Lifecycle.State.STARTED) == true

    override fun onInterstitialLoaded() {
    }

    override fun onInterstitialClicked() {
    }

    override fun onInterstitialDismissed(reason: Int) {
    }

    override fun onInterstitialFailed(error: Throwable) {
    }

    override fun onNoInterstitialToLoad() {
    }

    override fun onAppEventReceived(name: String, info: String) {
    }
}

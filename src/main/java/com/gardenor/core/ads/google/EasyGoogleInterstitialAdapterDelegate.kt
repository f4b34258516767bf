/*
 * Relays Google interstitial callbacks to an EasyInterstitialListener, running each one on the
 * main thread through postInMainThread. A loaded ad is shown at once, but only when an activity
 * and a listener that accepts display are both present. In that case the Controller is told before
 * the listener. Otherwise the listener only hears that no interstitial is available.
 */
package com.gardenor.core.ads.google

import android.app.Activity
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.gardenor.core.ads.google.exceptions.EasyGoogleException
import com.gardenor.core.ads.interstitial.interfaces.EasyInterstitialListener
import com.gardenor.util.thread.postInMainThread

class EasyGoogleInterstitialAdapterDelegate(private val controller: Controller) {

    fun onAdClosed(listener: EasyInterstitialListener?) {
        postInMainThread {
            listener?.onInterstitialDismissed(3)
        }
    }

    fun onAdClicked(listener: EasyInterstitialListener?) {
        postInMainThread {
            listener?.onInterstitialClicked()
        }
    }

    fun onAdFailedToLoad(exception: EasyGoogleException, listener: EasyInterstitialListener?) {
        postInMainThread {
            // A no-fill result is not reported as a failure, but every load failure, no-fill or
            // not, ends with onNoInterstitialToLoad.
            if (!exception.isNoFill) {
                listener?.onInterstitialFailed(exception)
            }
            listener?.onNoInterstitialToLoad()
        }
    }

    fun onAdLoaded(activity: Activity?, interstitialAd: InterstitialAd, listener: EasyInterstitialListener?) {
        postInMainThread {
            when {
                // A null activity or listener, or a listener that refuses display, leaves the
                // loaded ad unshown.
                activity == null || listener == null || !listener.canShowInterstitial() -> {
                    listener?.onNoInterstitialToLoad()
                }
                else -> {
                    interstitialAd.show(activity)
                    controller.onInterstitialLoaded()
                    listener.onInterstitialLoaded()
                }
            }
        }
    }

    fun onAppEventReceived(activity: Activity?, listener: EasyInterstitialListener?, name: String, info: String) {
        postInMainThread {
            // App events are dropped unless both activity and listener are present; the controller
            // is notified before the listener.
            if (activity != null && listener != null) {
                controller.onAppEventReceived()
                listener.onAppEventReceived(name, info)
            }
        }
    }

    interface Controller {
        fun onInterstitialLoaded()
        fun onAppEventReceived()
    }
}

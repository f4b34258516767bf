/*
 * Wraps one Melsadex ad built for an inRead container so that it can serve as a member of
 * EasyAdQueue. The SDK reports to the private listener object. That object forwards load success
 * and failure to the optional EasyMelsadexAdListener and, on failure, also tells the queue to move
 * on. Lifecycle calls from the queue map onto the ad's load, onResume, onPause and clean.
 */
package com.gardenor.core.ads.melsadex

import android.content.Context
import android.view.ViewGroup

import com.gardenor.core.ads.queue.EasyAdInQueue
import com.gardenor.core.ads.queue.EasyAdInQueueFailListener

import tv.melsadex.sdk.publisher.MelsadexAd
import tv.melsadex.sdk.publisher.MelsadexAdListener
import tv.melsadex.sdk.publisher.MelsadexContainerType
import tv.melsadex.utils.MelsadexError

/**
 * Shows one Melsadex inRead ad in container; as a queue member, a failed load passes control to the
 * next ad.
 */
class EasyMelsadexInReadDelegate(context: Context, container: ViewGroup, id: String) :
    EasyAdInQueue {

    /**
     * Set by EasyAdQueue when this ad becomes current; while it is null, a failure reaches only
     * listener.
     */
    override var adInQueueFailListener: EasyAdInQueueFailListener? = null

    var listener: EasyMelsadexAdListener? = null

    private val melsadexAdListener = object : MelsadexAdListener {
        override fun melsadexAdDidLoad() {
            listener?.onSuccess()
        }

        override fun melsadexAdDidFailLoading(error: MelsadexError) {
            // The caller's listener hears the error before the queue is told. The queue's handler
            // activates the next ad within that call, so anything placed after it would run after
            // the next ad's activate has been called.
            listener?.onFail(error)
            adInQueueFailListener?.onFail()
        }

        override fun melsadexAdDidClean() {
        }

        override fun melsadexAdDidClickBrowserClose() {
        }

        override fun melsadexAdDidCollapse() {
        }

        override fun melsadexAdDidDismissFullscreen() {
        }

        override fun melsadexAdDidExpand() {
        }

        override fun melsadexAdDidMute() {
        }

        override fun melsadexAdDidOpenInternalBrowser() {
        }

        override fun melsadexAdDidPause() {
        }

        override fun melsadexAdDidResume() {
        }

        override fun melsadexAdDidStart() {
        }

        override fun melsadexAdDidStop() {
        }

        override fun melsadexAdDidTakeOverFullScreen() {
        }

        override fun melsadexAdDidUnmute() {
        }

        override fun melsadexAdNoSlotAvailable() {
        }

        fun melsadexAdSkipButtonDidShow() {
        }

        override fun melsadexAdSkipButtonTapped() {
        }

        override fun melsadexAdWillCollapse() {
        }

        override fun melsadexAdWillDismissFullscreen() {
        }

        override fun melsadexAdWillExpand() {
        }

        override fun melsadexAdWillLoad() {
        }

        fun melsadexAdWillStart() {
        }

        override fun melsadexAdWillStop() {
        }

        override fun melsadexAdWillTakerOverFullScreen() {
        }
    }

    /**
     * Built once at construction with the event listener attached, so callbacks reach whichever
     * listeners are set at that moment; the result is typed nullable, so every use goes through ?.
     */
    private val melsadexAd: MelsadexAd? = MelsadexAd.MelsadexAdBuilder(context, id)
        .viewGroup(container)
        .containerType(MelsadexContainerType.inRead)
        .eventListener(melsadexAdListener)
        .build()

    fun load() {
        melsadexAd?.let { ad ->
            // Not calling load again if was already loaded
            if (!ad.isLoaded) {
                ad.reset()
                ad.load()
            }
        }
    }

    /**
     * Call when the ad should not be shown anymore
     */
    fun hide() {
        melsadexAd?.adRequestHideContainer()
    }

    override fun activate() {
        // Activation is only load, so activating an ad that is already loaded does nothing.
        load()
    }

    override fun resume() {
        melsadexAd?.onResume()
    }

    override fun pause() {
        melsadexAd?.onPause()
    }

    override fun destroy() {
        // Destroy pauses, then cleans; melsadexAd is never rebuilt, so later calls reach the
        // cleaned instance.
        melsadexAd?.onPause()
        melsadexAd?.clean()
    }
}

/*
 * Hosts an ad manager banner inside a FrameLayout and loads it through EasyDfpBannerAdapter when
 * an ad queue activates it. load() gives up before any request when args are null or the
 * easy_is_tablet resource is true, and reports that to both the public listener and the queue fail
 * listener. The inner listener forwards every banner callback to the public listener, and on
 * no-fill or error it also signals the queue. destroy() closes the banner through the adapter,
 * clears both listeners and destroys the view.
 */
package com.gardenor.core.ads.parallax

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.gardenor.core.ads.google.R
import com.gardenor.core.ads.google.dfp.adapters.EasyDfpBannerAdapter
import com.gardenor.core.ads.google.dfp.models.EasyDfpBannerArgs
import com.gardenor.core.ads.interfaces.EasyBannerListener
import com.gardenor.core.ads.queue.EasyAdInQueue
import com.gardenor.core.ads.queue.EasyAdInQueueFailListener

class EasyDfpParallaxBannerView : FrameLayout, EasyAdInQueue {

    var args: EasyDfpBannerArgs? = null
    var listener: EasyBannerListener? = null

    override var adInQueueFailListener: EasyAdInQueueFailListener? = null

    /**
     * The banner is created on first access and added as this layout's only child at that moment,
     * so nothing is attached before load or destroy touches it.
     */
    private val bannerView by lazy { AdManagerAdView(context).also { addView(it) } }
    private val adapter by lazy { EasyDfpBannerAdapter }

    constructor(context: Context) : super(context)
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)

    private val innerListener = object : EasyBannerListener {
        override fun onBannerLoaded(view: View) {
            listener?.onBannerLoaded(view)
        }

        override fun onNoBannerToLoad(view: View?) {
            listener?.onNoBannerToLoad(view)
            // Both failure callbacks also notify the queue, which the public listener alone would
            // not do.
            adInQueueFailListener?.onFail()
        }

        override fun onBannerError(view: View, throwable: Throwable?) {
            listener?.onBannerError(view, throwable)
            adInQueueFailListener?.onFail()
        }

        override fun onBannerClicked(view: View) {
            listener?.onBannerClicked(view)
        }

        override fun onBannerEvent(view: View, name: String, info: String) {
            listener?.onBannerEvent(view, name, info)
        }
    }

    fun load() {
        // Tablets are treated exactly like missing args: no request is made.
        if (args == null || resources.getBoolean(R.bool.easy_is_tablet)) {
            listener?.onNoBannerToLoad(null)
            adInQueueFailListener?.onFail()
        } else {
            // innerListener is passed instead of listener so that adapter failures also reach
            // adInQueueFailListener.
            args?.let { adapter.loadBanner(bannerView = bannerView, adArgs = it, listener = innerListener) }
        }
    }

    override fun pause() { /* Nothing to do */
    }

    override fun resume() { /* Nothing to do */
    }

    /**
     * Queue activation is the only path here that starts a load; pause and resume do nothing.
     */
    override fun activate() {
        load()
    }

    override fun destroy() {
        adapter.closeBanner(bannerView)
        listener = null
        // With both listeners null, any later callback into innerListener is dropped.
        adInQueueFailListener = null
        bannerView.destroy()
    }
}

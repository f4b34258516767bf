/*
 * Runs ads as a fallback chain: start copies the list into a FIFO queue and activates the first
 * ad, and each member's failure activates the next. Once the queue is empty, listener is told that
 * every ad failed.
 */
package com.gardenor.core.ads.queue

import java.util.LinkedList

class EasyAdQueue(val ads: List<EasyAdInQueue>) {

    private var currentAd: EasyAdInQueue? = null
    private val adsQueue = LinkedList<EasyAdInQueue>()
    var listener: EasyAdInQueueFailListener? = null
    private var allAdsFailed = false

    constructor(vararg ads: EasyAdInQueue) : this(ads.toMutableList())

    private val adListener = object : EasyAdInQueueFailListener {
        override fun onFail() {
            nextAd()
        }
    }

    fun start() {
        // Clearing first lets start restart the chain from the first ad.
        adsQueue.clear()
        for (ad in ads) {
            adsQueue.add(ad)
        }
        nextAd()
    }

    fun resume() {
        currentAd?.resume()
    }

    fun pause() {
        currentAd?.pause()
    }

    fun destroy() {
        listener = null
        // Destroys every ad in the list, including those never activated.
        for (ad in ads) {
            ad.destroy()
        }
    }

    private fun nextAd() {
        val nextAd = adsQueue.poll()
        if (nextAd != null) {
            nextAd.adInQueueFailListener = adListener
            currentAd = nextAd
            nextAd.activate()
        } else {
            allAdsFailed = true
            listener?.onFail()
        }
    }
}

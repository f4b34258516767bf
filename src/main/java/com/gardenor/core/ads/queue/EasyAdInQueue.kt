package com.gardenor.core.ads.queue

/**
 * Interface for objects that can be followed in a common ad queue (EasyAdQueue)
 */
interface EasyAdInQueue {
    /**
     * Set by the queue before activate(); the ad calls it when it cannot show, so the queue moves
     * to the next ad.
     */
    var adInQueueFailListener: EasyAdInQueueFailListener?

    fun activate()

    fun resume()
    fun pause()
    fun destroy()
}

/*
 * Callback that a queue member or the queue uses to report failure.
 */
package com.gardenor.core.ads.queue

interface EasyAdInQueueFailListener {
    fun onFail()
}

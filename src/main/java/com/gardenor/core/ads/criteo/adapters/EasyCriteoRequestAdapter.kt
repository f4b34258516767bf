/*
 * Adds a Criteo bid to an Ad Manager request builder, suspending until the bid callback fires.
 */
package com.gardenor.core.ads.criteo.adapters

import com.criteo.publisher.Criteo
import com.criteo.publisher.model.AdUnit
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.gardenor.core.ads.google.dfp.adapters.EasyAdRequestAdapter
import com.gardenor.core.ads.google.dfp.models.EasyDfpArgs
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class EasyCriteoRequestAdapter(
    private val adUnit: AdUnit
) : EasyAdRequestAdapter {

    override suspend fun completeRequest(builder: AdManagerAdRequest.Builder, args: EasyDfpArgs): AdManagerAdRequest.Builder {
        return suspendCoroutine {
            // The coroutine resumes with the same builder whether or not a bid arrived. A null bid
            // leaves the builder unchanged.
            Criteo.getInstance().loadBid(adUnit) { bid ->
                bid?.let {
                    Criteo.getInstance().enrichAdObjectWithBid(builder, it)
                }

                it.resume(builder)
            }
        }
    }
}

/*
 * Ad-enabled coordinator activity base that lazily creates an ads delegate, caches it in the
 * inherited mDelegate slot and exposes its native scroll-up ad; by default there are no scroll-up
 * mediation args.
 */
package com.gardenor.core.ads.activities

import com.gardenor.core.ads.delegates.EasyCoordinatorAdActivityDelegate
import com.gardenor.core.ads.interfaces.IEasyCoordinatorAdActivity
import com.gardenor.core.ads.mediation.models.EasyMediationArgs
import com.gardenor.core.ads.scrollup.EasyNativeScrollUpAd
import com.gardenor.core.coordinator.activities.EasyCoordinatorActivity

abstract class EasyCoordinatorAdActivity : EasyCoordinatorActivity(), IEasyCoordinatorAdActivity {
    /**
     * Locks on the activity so concurrent callers share one delegate; an existing delegate of
     * another type is replaced.
     */
    override fun getEasyCoordinatorDelegate(): EasyCoordinatorAdActivityDelegate = synchronized(this) {
        mDelegate as? EasyCoordinatorAdActivityDelegate ?: EasyCoordinatorAdActivityDelegate().also {
            mDelegate = it
        }
    }

    override fun getNativeScrollUpArgs(): EasyMediationArgs? = null

    open fun getNativeScrollUpAd(): EasyNativeScrollUpAd? = getEasyCoordinatorDelegate().nativeScrollUpAd
}

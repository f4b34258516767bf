/*
 * Extends the coordinator activity delegate so that in onCreate, an activity implementing
 * IEasyCoordinatorAdActivity gets a native scroll-up ad attached to the coordinator layout.
 */
package com.gardenor.core.ads.delegates

import android.os.Bundle
import androidx.annotation.CallSuper
import com.gardenor.core.ads.interfaces.IEasyCoordinatorAdActivity
import com.gardenor.core.ads.mediation.models.EasyMediationArgs
import com.gardenor.core.ads.scrollup.EasyNativeScrollUpAd
import com.gardenor.core.coordinator.delegates.EasyCoordinatorActivityDelegate

open class EasyCoordinatorAdActivityDelegate : EasyCoordinatorActivityDelegate() {

    /**
     * Stays null if the activity does not implement the interface or returns null args. Only this
     * class assigns it.
     */
    var nativeScrollUpAd: EasyNativeScrollUpAd? = null
        private set

    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (mEasyToolBarActivity as? IEasyCoordinatorAdActivity)?.getNativeScrollUpArgs()?.let {
            addNativeScrollUpAd(it)
        }
    }

    private fun addNativeScrollUpAd(nativeScrollUpAdArgs: EasyMediationArgs) {
        // Each onCreate with args replaces the previous ad reference.
        nativeScrollUpAd = EasyNativeScrollUpAd.createWith(
            nativeScrollUpAdArgs, null,
            mEasyCoordinatorLayout
        )
    }
}

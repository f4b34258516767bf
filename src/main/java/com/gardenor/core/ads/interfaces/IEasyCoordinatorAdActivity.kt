/*
 * Coordinator activity that can also supply mediation arguments for a scroll-up native ad, or null
 * when it has none.
 */
package com.gardenor.core.ads.interfaces

import com.gardenor.core.ads.mediation.models.EasyMediationArgs
import com.gardenor.core.coordinator.interfaces.IEasyCoordinatorActivity

interface IEasyCoordinatorAdActivity : IEasyCoordinatorActivity {
    fun getNativeScrollUpArgs(): EasyMediationArgs?
}

@file:JvmName("ScrollUpUtils")

package com.gardenor.core.ads.scrollup

import androidx.fragment.app.Fragment

import com.gardenor.core.ads.activities.EasyCoordinatorAdActivity

/**
 * Gets a native scroll up ad if the activity that contains the fragment supports it
 */
fun Fragment.getNativeScrollUpAd(): EasyNativeScrollUpAd? {
    // Copied to a local so the smart cast after the type check holds.
    val activity = activity
    if (activity is EasyCoordinatorAdActivity) {
        return activity.getNativeScrollUpAd()
    }
    // Also null when the fragment is not attached to an activity.
    return null
}

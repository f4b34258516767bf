/*
 * Owns an optional banner view, moves it between parent layouts and sizes it for orientation.
 * hasBannerView is Compose state, so containers recompose once destroy releases the view.
 */
package com.gardenor.core.ads.compose

import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

abstract class EasyBannerWrapper<V : View>(
    bannerView: V?,
    protected val isVertical: Boolean
) {
    protected var bannerView: V? = bannerView

    var hasBannerView by mutableStateOf(bannerView != null)

    protected abstract fun destroy(view: V)

    @Synchronized
    open fun attachToParent(parent: ViewGroup) {
        val v = bannerView ?: return
        // If parent is same, nothing to change
        if (v.parent == parent) return
        (v.parent as? ViewGroup)?.removeView(bannerView)
        parent.addView(bannerView)
        bannerView?.applyOrientation(isVertical)
    }

    open fun destroy() {
        // The subclass destroy(view) runs before the reference is cleared, and the clearing runs
        // even when bannerView was already null.
        bannerView?.also { destroy(it) }.also { bannerView = null }
        hasBannerView = false
    }

    companion object {
        @JvmStatic
        protected fun View.applyOrientation(isVertical: Boolean) {
            // Vertical gives full width and wrapped height; otherwise it gives wrapped width and
            // full height. Missing params start as 0×0 before both fields are overwritten.
            layoutParams = (layoutParams ?: ViewGroup.LayoutParams(0, 0)).apply {
                // invalidate previous layoutParams for orientation change
                val isVerticalInt = if (isVertical) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT
                width = isVerticalInt
                val verticalInt = if (isVertical) ViewGroup.LayoutParams.WRAP_CONTENT else ViewGroup.LayoutParams.MATCH_PARENT
                height = verticalInt
            }
        }
    }
}

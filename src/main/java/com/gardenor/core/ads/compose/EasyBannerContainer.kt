/*
 * Hosts a wrapper's banner view inside a Compose-managed FrameLayout and emits nothing while the
 * wrapper holds no view.
 */
package com.gardenor.core.ads.compose

import android.widget.FrameLayout
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView

@Composable
fun EasyBannerContainer(
    state: EasyBannerWrapper<*>,
    modifier: Modifier = Modifier
) {
    if (state.hasBannerView) {
        // Each update empties the frame, then re-adds the banner through attachToParent, which
        // also reapplies its orientation layout params.
        AndroidView(
            factory = { FrameLayout(it) },
            modifier = modifier,
            update = { layout ->
                layout.removeAllViews()
                state.attachToParent(layout)
            }
        )
    }
}

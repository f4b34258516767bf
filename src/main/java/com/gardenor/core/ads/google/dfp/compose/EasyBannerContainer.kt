package com.gardenor.core.ads.google.dfp.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext

/**
 * @param reloadIfUrlsChanged if previous loaded content urls are the same as the previous emitted ones, don't reload the banner
 */
@Composable
fun rememberEasyDfpBannerContainerState(reloadIfUrlsChanged: Boolean = true): EasyDfpBannerContainerState {
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    // The state is created once per composition and keeps the first context and
    // reloadIfUrlsChanged; later argument changes are ignored.
    val easyDfpContainerState = remember { EasyDfpBannerContainerState(context, coroutineScope, reloadIfUrlsChanged) }
    // Keyed on the remembered state, so destroy runs only when this composable leaves the
    // composition.
    DisposableEffect(easyDfpContainerState) {
        onDispose {
            easyDfpContainerState.destroy()
        }
    }
    return easyDfpContainerState
}

package com.gardenor.core.ads.mediation.compose

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext

/**
 * Properly creates a [EasyMediationBannerContainerState].
 * [rememberEasyMediationBannerContainerState] maintains the [EasyMediationBannerContainerState].
 * @param orientationAware Tells if the banner container should handle device orientation specific banners.
 * @param admobEnabled Tells if the container should load admob banners
 * @param dfpEnabled Tells if the container should load dfp banners
 * @param adapterDefinitions List of [EasyBannerAdapterDefinition] to build view hierarchy and be able to handle banner values
 */
@Composable
fun rememberEasyMediationBannerContainerState(
    orientationAware: Boolean = true,
    admobEnabled: Boolean = true,
    dfpEnabled: Boolean = true,
    vararg adapterDefinitions: EasyBannerAdapterDefinition
): EasyMediationBannerContainerState {
    // Remember blocks run once, so later changes to these parameters or to the context do not
    // rebuild the state.
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    val state = remember {
        EasyMediationBannerContainerState(
            context, coroutineScope,
            orientationAware, admobEnabled, dfpEnabled,
            *adapterDefinitions
        )
    }
    // Keyed on the remembered state, so destroy runs only when this composable leaves composition
    // and never for a recomposition.
    DisposableEffect(key1 = state) {
        onDispose { state.destroy() }
    }
    return state
}

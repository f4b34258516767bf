package com.gardenor.core.ads.google.admob.compose

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext

/**
 * Mémorise l'état d'un conteneur de bannières AdMob, détruit lorsqu'il quitte la composition.
 *
 * @param isEnabled État de visibilité des publicités.
 */
@Composable
fun rememberEasyAdmobBannerContainerState(
    isEnabled: Boolean = true
): EasyAdmobBannerContainerState {
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    // remember has no keys, so the state is built once per entry into the composition. Later
    // changes to isEnabled or the context do not reach it.
    val state = remember {
        EasyAdmobBannerContainerState(
            context,
            coroutineScope,
            isEnabled
        )
    }
    // Keyed on the state, so destroy runs once, when this composable leaves the composition.
    DisposableEffect(state) {
        onDispose {
            state.destroy()
        }
    }
    return state
}

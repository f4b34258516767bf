/*
 * Holds one observable shown flag, starting from the constructor argument, false by default.
 */
package com.gardenor.analytics.logging.ui.compose

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

class ServerAddressDialogState(
    shown: Boolean = false,
) {
    /**
     * Compose state, so composables reading it recompose whenever it is reassigned.
     */
    var isShown by mutableStateOf(shown)
}

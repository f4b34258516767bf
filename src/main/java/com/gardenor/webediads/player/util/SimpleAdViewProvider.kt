package com.gardenor.webediads.player.util

import android.view.ViewGroup
import com.google.android.exoplayer2.ui.AdViewProvider

/**
 * Gives the player the same ViewGroup for every ad view request.
 */
class SimpleAdViewProvider(
    private val adViewGroup: ViewGroup,
) : AdViewProvider {
    /** Returns a ViewGroup into which ad views can be placed. */
    override fun getAdViewGroup(): ViewGroup = adViewGroup
}

package com.gardenor.core.ads.melsadex

import tv.melsadex.utils.MelsadexError

/**
 * Receives the Melsadex load result.
 */
interface EasyMelsadexAdListener {
    fun onSuccess()
    fun onFail(e: MelsadexError)
}

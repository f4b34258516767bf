/*
 * Callbacks for a click on a native ad and for its closing.
 */
package com.gardenor.core.ads.easy.nativead

interface EasyNativeAdClickListener {
    fun onClicked()
    fun onClosed()
}

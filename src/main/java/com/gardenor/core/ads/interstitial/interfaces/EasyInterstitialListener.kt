package com.gardenor.core.ads.interstitial.interfaces

/**
 * Callbacks of an interstitial load, on the main thread.
 */
interface EasyInterstitialListener {

    /**
     * Asked once the ad is loaded; false drops it, reported as nothing to load.
     */
    fun canShowInterstitial(): Boolean

    /**
     * The ad is loaded and shown.
     */
    fun onInterstitialLoaded()

    fun onInterstitialClicked()

    /**
     * @param reason why the ad went away, as given by the adapter (3: closed by the user)
     */
    fun onInterstitialDismissed(reason: Int)

    /**
     * A load or show failure other than no fill; onNoInterstitialToLoad follows.
     */
    fun onInterstitialFailed(error: Throwable)

    /**
     * No ad was shown: no fill, failure, or the ad was refused.
     */
    fun onNoInterstitialToLoad()

    /**
     * An app event sent by the creative, as for banners.
     */
    fun onAppEventReceived(name: String, info: String)
}

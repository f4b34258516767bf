/*
 * Holds global mutable settings: the server picked when banners and interstitials are created, and
 * a log tag.
 */
package com.gardenor.core.ads.easy

object EasyAdManager {

    var APP_AD_SERVER = AdServer.DFP
    var LOG_TAG = "EasyAds"
}

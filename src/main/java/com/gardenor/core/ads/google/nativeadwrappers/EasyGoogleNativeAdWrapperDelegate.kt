/*
 * Connects the shared native-ad wrapper to Google's NativeAdView. The provider's view is placed
 * inside the holder's NativeAdView, which is bound to the ad and returned in its place. Destroying
 * the wrapper destroys that NativeAdView.
 */
package com.gardenor.core.ads.google.nativeadwrappers

import android.view.View
import com.google.android.gms.ads.nativead.NativeAd
import com.gardenor.core.ads.easy.nativead.EasyNativeAdViewProvider
import com.gardenor.core.ads.easy.nativead.EasyNativeAdWrapper

class EasyGoogleNativeAdWrapperDelegate<ViewProvider: EasyNativeAdViewProvider, Wrapper: EasyNativeAdWrapper<NativeAd, ViewProvider>>(
    wrapper: Wrapper,
    private val googleAdHolder: EasyGoogleNativeAdHolder,
): EasyNativeAdWrapper.Delegate<NativeAd, ViewProvider, Wrapper>(wrapper) {

    /**
     * The caller receives the NativeAdView, now holding the layout, instead of the view it passed
     * in.
     */
    override fun wrapView(adView: View): View {
        googleAdHolder.adView.addView(adView)
        googleAdHolder.adView.setNativeAd(wrapper.ad)
        return googleAdHolder.adView
    }

    override fun destroy() {
        googleAdHolder.adView.destroy()
    }

    /**
     * hit and onClick are left empty for Google ads.
     */
    override fun hit() {}

    override fun onClick(view: View?) {}
}

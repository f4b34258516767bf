/*
 * Receives the outcomes of loading an ad, typed by the ad object T, plus banner views and app
 * events.
 */
package com.gardenor.core.ads.easy.nativead;

import android.view.View;

public interface EasyNativeAdListener<T> {

	void onNativeAdLoaded(T adview);

	void onNativeAdFailed(String networkAction, Exception e);

	void onNoNativeToLoad();

	void onBannerAdLoaded(View adview);

	void onAppEventReceived(String name, String info);
}

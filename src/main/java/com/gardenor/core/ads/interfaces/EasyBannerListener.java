package com.gardenor.core.ads.interfaces;

import android.view.View;

/**
 * Callbacks of a banner load, on the main thread. Each receives the banner view concerned, which
 * may be null in onNoBannerToLoad when no banner view was tried.
 */
public interface EasyBannerListener {

    void onBannerLoaded(View bannerView);

    /**
     * Nothing to show: no fill, error or no banner able to load; an error also comes first to
     * onBannerError.
     */
    void onNoBannerToLoad(View bannerView);

    /**
     * It comes before onNoBannerToLoad for the same load, so the empty state belongs there.
     */
    void onBannerError(View bannerView, Throwable error);

    void onBannerClicked(View bannerView);

    /**
     * An app event sent by the creative.
     */
    void onBannerEvent(View bannerView, String name, String info);
}

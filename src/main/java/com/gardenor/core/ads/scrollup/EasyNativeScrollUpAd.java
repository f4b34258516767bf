/*
 * Shared core of a native ad that slides in from the bottom as the user scrolls. It builds one
 * EasyNativeAd in SQUARE_INSIDE format and leaves showing, hiding and scroll-triggered loading to
 * subclasses through hide and loadWhenScrollStarted. As a queued ad it starts work in activate,
 * which enables it and arms a load for the next scroll, and it reports load failures and empty
 * fills to the queue's fail listener. The createWith factories pick the subclass from the
 * container passed: a FrameLayout with a ScrollView or NestedScrollView, or a CoordinatorLayout.
 */
package com.gardenor.core.ads.scrollup;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.gardenor.core.ads.easy.nativead.EasyNativeAd;
import com.gardenor.core.ads.easy.nativead.EasyNativeAdFormat;
import com.gardenor.core.ads.easy.nativead.EasyNativeAdListener;
import com.gardenor.core.ads.easy.nativead.EasyNativeAdViewProviderFactory;
import com.gardenor.core.ads.google.dfp.nativead.EasyDfpNativeAdConfig;
import com.gardenor.core.ads.mediation.models.EasyMediationArgs;
import com.gardenor.core.ads.mediation.nativead.EasyMediationNativeAdConfig;
import com.gardenor.core.ads.queue.EasyAdInQueue;
import com.gardenor.core.ads.queue.EasyAdInQueueFailListener;

public abstract class EasyNativeScrollUpAd implements EasyNativeAdListener<Object>, EasyAdInQueue {
    /**
     * Created once in the constructor; each subclass adds it to its container and removes it again
     * in destroy.
     */
    protected EasyNativeAd mAdView;
    /**
     * True once hit has been sent for the ad currently loaded; reset by onNativeAdLoaded.
     */
    private boolean mHitDone = false;
    /**
     * Starts false, so subclasses neither load nor show until activate or setEnabled(true) runs.
     */
    protected boolean mEnabled;
    private EasyAdInQueueFailListener mEasyAdInQueueFailListener;

    protected EasyNativeScrollUpAd(Context context, EasyMediationArgs easyMediationArgs, EasyDfpNativeAdConfig easyDfpNativeAdConfig, EasyNativeAdViewProviderFactory easyNativeAdViewProviderFactory) {
        if (easyNativeAdViewProviderFactory == null) {
            // A null factory falls back to a default instance, which is what the createWith
            // overloads without a factory rely on.
            easyNativeAdViewProviderFactory = new EasyNativeAdViewProviderFactory();
        }
        mAdView = new EasyNativeAd(context);
        // This object is handed to the mediation config as its listener argument, alongside the
        // DFP config, the fixed SQUARE_INSIDE format and the factory.
        mAdView.setConfigs(new EasyNativeAd.Configs(new EasyMediationNativeAdConfig(easyMediationArgs, this), easyDfpNativeAdConfig, EasyNativeAdFormat.SQUARE_INSIDE, easyNativeAdViewProviderFactory));
    }

    public void setAdTarget(String target) {
        mAdView.setTarget(target);
    }

    public void setEnabled(boolean enabled) {
        // Acts only on a change, so repeated calls with the same value do nothing; turning it off
        // also hides the ad, while turning it on does not show it.
        if (mEnabled != enabled) {
            mEnabled = enabled;
            if (!enabled) {
                hide();
            }
        }
    }

    public void load() {
        mAdView.load();
    }

    protected void hitOnce() {
        // Sends hit at most once per loaded ad, however often the ad is shown; showing, hiding and
        // showing again before a new load sends hit only once.
        if (!mHitDone) {
            mHitDone = true;
            mAdView.hit();
        }
    }

    // ScrollView

    public static EasyNativeScrollUpAd createWith(EasyMediationArgs easyMediationArgs, EasyDfpNativeAdConfig easyDfpNativeAdConfig, FrameLayout frameLayout, ScrollView scrollView) {
        return createWith(easyMediationArgs, easyDfpNativeAdConfig, null, frameLayout, scrollView);
    }

    public static EasyNativeScrollUpAd createWith(EasyMediationArgs easyMediationArgs, EasyDfpNativeAdConfig easyDfpNativeAdConfig, EasyNativeAdViewProviderFactory easyNativeAdViewProviderFactory, FrameLayout frameLayout, ScrollView scrollView) {
        return new EasyNativeScrollUpAdInScrollView(easyMediationArgs, easyDfpNativeAdConfig, easyNativeAdViewProviderFactory, frameLayout, scrollView);
    }

    public static EasyNativeScrollUpAd createWith(EasyMediationArgs easyMediationArgs, EasyDfpNativeAdConfig easyDfpNativeAdConfig, FrameLayout frameLayout, NestedScrollView scrollView) {
        return createWith(easyMediationArgs, easyDfpNativeAdConfig, null, frameLayout, scrollView);
    }

    public static EasyNativeScrollUpAd createWith(EasyMediationArgs easyMediationArgs, EasyDfpNativeAdConfig easyDfpNativeAdConfig, EasyNativeAdViewProviderFactory easyNativeAdViewProviderFactory, FrameLayout frameLayout, NestedScrollView scrollView) {
        return new EasyNativeScrollUpAdInScrollView(easyMediationArgs, easyDfpNativeAdConfig, easyNativeAdViewProviderFactory, frameLayout, scrollView);
    }

    // CoordinatorLayout

    public static EasyNativeScrollUpAd createWith(EasyMediationArgs easyMediationArgs, EasyDfpNativeAdConfig easyDfpNativeAdConfig, CoordinatorLayout coordinatorLayout) {
        return createWith(easyMediationArgs, easyDfpNativeAdConfig, null, coordinatorLayout);
    }

    public static EasyNativeScrollUpAd createWith(EasyMediationArgs easyMediationArgs, EasyDfpNativeAdConfig easyDfpNativeAdConfig, EasyNativeAdViewProviderFactory easyNativeAdViewProviderFactory, CoordinatorLayout coordinatorLayout) {
        return new EasyNativeScrollUpAdInCoordinator(easyMediationArgs, easyDfpNativeAdConfig, easyNativeAdViewProviderFactory, coordinatorLayout);
    }


    // EasyAdInQueue

    @Override
    public EasyAdInQueueFailListener getAdInQueueFailListener() {
        return mEasyAdInQueueFailListener;
    }

    @Override
    public void setAdInQueueFailListener(EasyAdInQueueFailListener easyAdInQueueFailListener) {
        mEasyAdInQueueFailListener = easyAdInQueueFailListener;
    }

    @Override
    public void activate() {
        setEnabled(true);
        // Re-arms a load for the next scroll, so a second activate after an earlier load fetches a
        // new ad.
        loadWhenScrollStarted();
    }

    @Override
    public void destroy() {
        mAdView.destroy();
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    // EasyNativeAdListener

    @Override
    public void onNativeAdLoaded(Object nativeAd) {
        // Clears the hit flag so the first showing of the new ad sends hit again.
        mHitDone = false;
    }

    @Override
    public void onBannerAdLoaded(View bannerView) {

    }

    @Override
    public void onAppEventReceived(String name, String info) {

    }

    @Override
    public void onNativeAdFailed(String errorDescription, Exception cause) {
        // Load failures and empty fills signal the queue in the same way; with no listener set,
        // both are ignored.
        if (mEasyAdInQueueFailListener != null) {
            mEasyAdInQueueFailListener.onFail();
        }
    }

    @Override
    public void onNoNativeToLoad() {
        if (mEasyAdInQueueFailListener != null) {
            mEasyAdInQueueFailListener.onFail();
        }
    }

    public abstract void hide();

    public abstract void loadWhenScrollStarted();
}

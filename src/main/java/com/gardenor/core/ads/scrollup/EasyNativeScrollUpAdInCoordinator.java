/*
 * Binds the base ad's enabled flag to the behavior's enabled flag, uses the behavior's scroll
 * callback to start a load once per arming and its visibility callback to send hit, and takes the
 * ad view back out of the CoordinatorLayout on destroy.
 */
package com.gardenor.core.ads.scrollup;

import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.gardenor.core.ads.easy.nativead.EasyNativeAd;
import com.gardenor.core.ads.easy.nativead.EasyNativeAdViewProviderFactory;
import com.gardenor.core.ads.google.dfp.nativead.EasyDfpNativeAdConfig;
import com.gardenor.core.ads.mediation.models.EasyMediationArgs;

/**
 * Native ad anchored at the bottom of a {@link CoordinatorLayout}, shown and hidden by a
 * {@link ShyOnVerticalScrollingBehavior} as the content scrolls.
 * The ad is loaded on the first scroll after activation.
 */
public class EasyNativeScrollUpAdInCoordinator extends EasyNativeScrollUpAd {
    private CoordinatorLayout mCoordinatorLayout;
    private ShyOnVerticalScrollingBehavior<EasyNativeAd> mBehavior;
    /**
     * Starts true, but onScroll also requires mEnabled, so nothing loads before activate or
     * setEnabled(true); cleared by the load it triggers and set again by loadWhenScrollStarted.
     */
    private boolean mAdToLoad = true;

    public EasyNativeScrollUpAdInCoordinator(EasyMediationArgs easyMediationArgs, EasyDfpNativeAdConfig easyDfpNativeAdConfig, EasyNativeAdViewProviderFactory easyNativeAdViewProviderFactory, CoordinatorLayout coordinatorLayout) {
        super(coordinatorLayout.getContext(), easyMediationArgs, easyDfpNativeAdConfig, easyNativeAdViewProviderFactory);
        final Context context = coordinatorLayout.getContext();
        mCoordinatorLayout = coordinatorLayout;
        final CoordinatorLayout.LayoutParams layoutParams = new CoordinatorLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);

        final Resources resources = context.getResources();
        // The first argument is the sum of three dimension resources (ad height, top margin and
        // padding), so changing any of them changes it; the remaining arguments are passed as 0,
        // false and the tablet flag.
        mBehavior = new ShyOnVerticalScrollingBehavior<>(
                resources.getDimensionPixelSize(R.dimen.easy_native_ad_scroll_up_height)
                        + resources.getDimensionPixelSize(R.dimen.easy_native_ad_margin_top)
                        + resources.getDimensionPixelSize(R.dimen.easy_native_ad_padding),
                0, false, context.getResources().getBoolean(R.bool.easy_is_tablet));
        // Kept disabled until setEnabled(true), or a load while the ad is enabled, turns it on.
        mBehavior.setEnabled(false);
        mBehavior.setOnScrollListener(new ShyOnVerticalScrollingBehavior.OnScrollListener() {
            @Override
            public void onScroll() {
                if (mAdToLoad && mEnabled) {
                    mAdToLoad = false;
                    load();
                }
            }
        });
        mBehavior.setOnVisibilityChangeListener(new ShyOnVerticalScrollingBehavior.OnVisibilityChangeListener() {
            @Override
            public void onVisibilityChanged(boolean visible) {
                if (visible) {
                    hitOnce();
                }
            }
        });

        layoutParams.setBehavior(mBehavior);
        layoutParams.gravity = Gravity.BOTTOM;
        mCoordinatorLayout.addView(mAdView, layoutParams);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Runs after super so that, on disable, hide is called while the behavior is still
        // enabled, and only then is the behavior turned off.
        mBehavior.setEnabled(enabled);
    }

    @Override
    public void hide() {
        mBehavior.setHidden(mAdView, true);
    }

    @Override
    public void destroy() {
        super.destroy();
        mCoordinatorLayout.removeView(mAdView);
    }

    @Override
    public void loadWhenScrollStarted() {
        mAdToLoad = true;
    }

    @Override
    public void onNativeAdLoaded(Object nativeAd) {
        super.onNativeAdLoaded(nativeAd);
        // Turns the behavior back on after a load only when the ad is enabled and the behavior is
        // off, leaving a disabled ad's behavior untouched.
        if (!mBehavior.isEnabled()) {
            if (mEnabled) {
                mBehavior.setEnabled(true);
            }
        }
    }
}

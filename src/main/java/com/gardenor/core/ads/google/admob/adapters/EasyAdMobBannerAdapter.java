/*
 * Loads, tracks and tears down AdMob banners on behalf of the shared banner machinery, through the
 * single INSTANCE. loadBanner settles which AdView to use, attaches an AdListener that forwards
 * load, failure and open events to the EasyBannerListener on the main thread, and then starts the
 * request on the main thread. closeBanner silences that listener and re-seats the view in its
 * parent. onDestroy hands the view to GoogleUtils.cleanup.
 */
package com.gardenor.core.ads.google.admob.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.gardenor.core.ads.google.EmptyAdListener;
import com.gardenor.core.ads.google.GoogleUtils;
import com.gardenor.core.ads.google.admob.exceptions.EasyAdMobException;
import com.gardenor.core.ads.google.admob.models.EasyAdMobArgs;
import com.gardenor.core.ads.interfaces.EasyBannerAdapter;
import com.gardenor.core.ads.interfaces.EasyBannerListener;
import com.gardenor.util.thread.ThreadUtil;

/**
 * Adapter allowing to manage an AdMob banner into a {@link com.gardenor.core.ads.interfaces.EasyBanner}
 */
public class EasyAdMobBannerAdapter extends EasyBannerAdapter<AdView, EasyAdMobArgs> {
    /**
     * Shared instance; the constructor is protected, so other code uses this instead of creating
     * adapters.
     */
    public static final EasyAdMobBannerAdapter INSTANCE = new EasyAdMobBannerAdapter();

    protected EasyAdMobBannerAdapter() {
        super(AdView.class, EasyAdMobArgs.class);
    }

    @Override
    public void loadBanner(AdView adView, EasyAdMobArgs args, EasyBannerListener listener) {
        // If the view has no unit id, it takes the one from args. If args has no unit id, or the
        // same one, the existing view is loaded unchanged.
        if (!GoogleUtils.hasUnitId(adView)) {
            adView.setAdUnitId(args.getUnitId());
        } else if (args.getUnitId() != null && !args.getUnitId().equals(adView.getAdUnitId())) {
            // For a different unit id, a fresh AdView with the same context, ad size and layout
            // params replaces the old one instead of changing the id on the old view.
            final AdView newAdView = new AdView(adView.getContext());
            newAdView.setAdUnitId(args.getUnitId());
            newAdView.setAdSize(adView.getAdSize());
            newAdView.setLayoutParams(adView.getLayoutParams());
            final ViewParent parent = adView.getParent();
            if (parent instanceof ViewGroup) {
                final ViewGroup group = (ViewGroup) parent;
                // The new view is inserted at the old view's index, which pushes the old view one
                // slot right before it is removed. For example, old view at 2, new view inserted
                // at 2, old view now at 3 and removed, so the new view ends at 2. Without a
                // ViewGroup parent, the new view is loaded but never attached.
                group.addView(newAdView, group.indexOfChild(adView));
                group.removeView(adView);
            }
            adView = newAdView;
        }
        // Effectively final copy for the lambdas below, so callbacks report the view actually
        // loaded, which may be the replacement.
        final AdView adView2load = adView;
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                ThreadUtil.postInMainThread(() -> {
                    adView2load.setVisibility(View.GONE);
                    if (listener != null) {
                        // No-fill is not treated as an error, but onNoBannerToLoad still fires for
                        // every failure. The view is hidden even when there is no listener.
                        if (loadAdError.getCode() != AdRequest.ERROR_CODE_NO_FILL) {
                            listener.onBannerError(adView2load, new EasyAdMobException(loadAdError.getCode()));
                        }
                        listener.onNoBannerToLoad(adView2load);
                    }
                });
            }

            @Override
            public void onAdOpened() {
                ThreadUtil.postInMainThread(() -> {
                    if (listener != null) {
                        listener.onBannerClicked(adView2load);
                    }
                });
            }

            @Override
            public void onAdLoaded() {
                ThreadUtil.postInMainThread(() -> {
                    if (listener != null) {
                        listener.onBannerLoaded(adView2load);
                    }
                });
            }
        });

        // Runs after the listener is set, so no load event can be missed.
        ThreadUtil.postInMainThread(() -> {
            adView2load.setVisibility(View.VISIBLE);
            adView2load.loadAd(args.getAdRequest());
        });
    }

    @Override
    public void closeBanner(AdView adView) {
        super.closeBanner(adView);
        // Replaces the listener so that late SDK callbacks no longer reach the EasyBannerListener.
        adView.setAdListener(EmptyAdListener.INSTANCE);
        final ViewParent parent = adView.getParent();
        if (parent instanceof ViewGroup) {
            final ViewGroup group = (ViewGroup) parent;
            // Detach and re-attach the view at the same position
            final int index = group.indexOfChild(adView);
            // A view that is not a child of its reported parent gives index -1 and is left alone.
            if (index >= 0) {
                group.removeViewAt(index);
                group.addView(adView, index);
            }
        }
    }

    @Override
    public void onDestroy(AdView adView) {
        GoogleUtils.cleanup(adView);
    }
}

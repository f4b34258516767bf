/*
 * Loads AdMob native ads with an application-scoped context and feeds the results to an
 * EasyNativeAdListener. Each loadNativeAd call builds its own AdLoader from the args' unit id,
 * native options and request. The loaded NativeAd goes to onNativeAdLoaded, failures are split
 * into error and no-fill reporting, and clicks and closes go to the separate click listener.
 * destroyAd releases an ad the base class no longer needs.
 */
package com.gardenor.core.ads.google.admob.adapters;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.gardenor.core.ads.easy.nativead.EasyNativeAdAdapter;
import com.gardenor.core.ads.easy.nativead.EasyNativeAdClickListener;
import com.gardenor.core.ads.easy.nativead.EasyNativeAdListener;
import com.gardenor.core.ads.google.admob.exceptions.EasyAdMobException;
import com.gardenor.core.ads.google.admob.models.EasyAdMobNativeArgs;

public class EasyAdMobNativeAdAdapter extends EasyNativeAdAdapter<NativeAd, EasyAdMobNativeArgs> {

    private Context mAppContext;

    public EasyAdMobNativeAdAdapter(Context appContext) {
        super(EasyAdMobNativeArgs.class, NativeAd.class);
        // Only the application context is kept, so the adapter holds no reference to the context
        // it was given, for example an Activity.
        mAppContext = appContext.getApplicationContext();
    }

    @Override
    public void loadNativeAd(EasyAdMobNativeArgs args, EasyNativeAdListener<NativeAd> listener, EasyNativeAdClickListener clickListener) {
        // A new AdLoader per call; nothing is cached between loads, so concurrent calls run
        // independent requests.
        new AdLoader.Builder(mAppContext, args.getUnitId()).withAdListener(new AdListener() {

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                final int errorCode = loadAdError.getCode();
                if (listener != null) {
                    // As with banners, no-fill skips onNativeAdFailed but still reaches
                    // onNoNativeToLoad. Other codes report "AdMob" as the source together with the
                    // code.
                    if (errorCode != AdRequest.ERROR_CODE_NO_FILL) {
                        listener.onNativeAdFailed("AdMob", new EasyAdMobException(errorCode));
                    }
                    listener.onNoNativeToLoad();
                }
            }

            @Override
            public void onAdClicked() {
                if (clickListener != null) {
                    clickListener.onClicked();
                }
            }

            @Override
            public void onAdClosed() {
                if (clickListener != null) {
                    clickListener.onClosed();
                }
            }

        }).withNativeAdOptions(args.getNativeAdOptions())
                .forNativeAd(
                        ad -> {
                            // A null listener drops the loaded ad without destroying it here.
                            if (listener != null) {
                                listener.onNativeAdLoaded(ad);
                            }
                        })
                .build().loadAd(args.getAdRequest());
    }

    @Override
    protected void destroyAd(NativeAd nativeAd) {
        // Releases the SDK resources held by the ad; the base class decides when this runs.
        nativeAd.destroy();
    }

}

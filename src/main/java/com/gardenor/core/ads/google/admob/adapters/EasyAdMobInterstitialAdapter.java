/*
 * Adapts AdMob's InterstitialAd loading to EasyGoogleInterstitialAdapter, which drives the flow
 * and supplies the Kotlin callbacks. loadInterstitial starts InterstitialAd.load with the request
 * from args and routes the SDK's success or failure into the given function objects.
 * createException turns the resulting AdError into an EasyAdMobException for the base class. App
 * events carry no processing here: onAppEvent is never invoked and onAppEventReceived does
 * nothing.
 */
package com.gardenor.core.ads.google.admob.adapters;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.gardenor.core.ads.google.admob.exceptions.EasyAdMobException;
import com.gardenor.core.ads.google.admob.models.EasyAdMobArgs;
import com.gardenor.core.ads.google.managers.EasyGoogleInterstitialAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Adapter allowing to manage an AdMob Interstitial into a {@link com.gardenor.core.ads.easy.interstital.EasyInterstitial}
 */
public class EasyAdMobInterstitialAdapter extends EasyGoogleInterstitialAdapter<EasyAdMobArgs, InterstitialAd, EasyAdMobException> {

    public EasyAdMobInterstitialAdapter(@NonNull Context context, @NonNull EasyAdMobArgs args) {
        // Uses the unit id held by args; the other constructor lets the same args serve a
        // different unit id.
        this(context, args, args.getUnitId());
    }

    public EasyAdMobInterstitialAdapter(@NonNull Context context, @NonNull EasyAdMobArgs args, String unitId) {
        super(context, args, unitId);
    }

    @Override
    protected EasyAdMobException createException(com.google.android.gms.ads.AdError adError) {
        // Keeps the AdError code and cause chain, and marks no-fill as such through
        // EasyAdMobException.
        return new EasyAdMobException(adError);
    }

    @Override
    protected void loadInterstitial(@NonNull Context context, @NonNull String unitId, @NonNull EasyAdMobArgs args, @NonNull Function1<? super InterstitialAd, Unit> onAdLoaded, @NonNull Function1<? super AdError, Unit> onAdFailed, @NonNull Function2<? super String, ? super String, Unit> onAppEvent) {
        // args.getAdRequest() builds a new request on each call, so every load gets a fresh
        // AdRequest. The loaded ad or LoadAdError is passed unchanged to the base class callbacks.
        InterstitialAd.load(context, unitId, args.getAdRequest(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        onAdLoaded.invoke(interstitialAd);
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        onAdFailed.invoke(loadAdError);
                    }
                }
        );
    }

    @Override
    public void onAppEventReceived() {
        // There is no processing associated with AppEvent.
    }
}

package com.gardenor.core.ads.interstitial.interfaces;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.gardenor.core.ads.interfaces.EasyInterstitialArgs;

/**
 * The activity side of an {@link com.gardenor.core.ads.interstitial.delegates.EasyInterstitialDelegate}:
 * what the delegate asks the activity holding it.
 */
public interface IEasyInterstitialActivity extends LifecycleOwner {

    /**
     * The interstitial manager is built from this context, so it does not keep the activity.
     */
    Context getApplicationContext();

    void finish();

    /**
     * @return the args of the interstitial to show, or null for none
     */
    @Nullable
    EasyInterstitialArgs getInterstitialArgs();

    /**
     * Whether an interstitial may be shown now; checked just before loading one.
     */
    boolean canLaunchInterstitial();

    /**
     * Whether an interstitial is shown when the app comes back to the foreground on this activity.
     */
    boolean hasBackgroundInterstitial();
}

/*
 * Contract for a splash-screen activity that can also show interstitials, exposes its lifecycle,
 * reports how many splash steps it has, and can move on to the next screen.
 */
package com.gardenor.core.splash.interfaces;

import android.annotation.SuppressLint;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.gardenor.core.ads.interstitial.interfaces.IEasyInterstitialActivity;

@SuppressLint("CustomSplashScreen")
public interface IEasySplashActivity extends IEasyInterstitialActivity, LifecycleOwner {
    @Override
    Lifecycle getLifecycle();

    int getNbSplashSteps();

    void goToNext(boolean animated, boolean advertReason);
}

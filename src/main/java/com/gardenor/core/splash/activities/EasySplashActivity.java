/*
 * Base splash screen that forwards each lifecycle event to a lazily created delegate after the
 * superclass handles it, and launches the main screen when told to move on. Subclasses supply
 * launchMainActivity; the defaults allow an interstitial, ask for none in the background and
 * report zero splash steps.
 */
package com.gardenor.core.splash.activities;

import android.annotation.SuppressLint;
import android.os.Bundle;

import com.gardenor.core.ads.interstitial.activities.EasyBaseInterstitialActivity;
import com.gardenor.core.splash.delegates.EasySplashActivityDelegate;
import com.gardenor.core.splash.interfaces.IEasySplashActivity;

@SuppressLint("CustomSplashScreen")
public abstract class EasySplashActivity extends EasyBaseInterstitialActivity implements IEasySplashActivity {
    private EasySplashActivityDelegate mDelegate;

    @Override
    public boolean hasBackgroundInterstitial() {
        return false;
    }

    @Override
    public int getNbSplashSteps() {
        return 0;
    }

    @Override
    public boolean canLaunchInterstitial() {
        return true;
    }

    protected abstract void launchMainActivity(boolean isFirstLaunchOfTheDay);

    @Override
    public void goToNext(boolean showInterstitialTriggered, boolean isFirstLaunchOfTheDay) {
        // When an interstitial was triggered nothing happens here; otherwise the main screen
        // starts and this activity finishes, so back does not return to it.
        if (!showInterstitialTriggered) {
            launchMainActivity(isFirstLaunchOfTheDay);
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        getEasyDelegate().onResume();
    }

    /**
     * Created on first use and reused after that; synchronized so concurrent callers get the same
     * instance.
     */
    protected synchronized EasySplashActivityDelegate getEasyDelegate() {
        if (mDelegate == null) {
            mDelegate = new EasySplashActivityDelegate(this);
        }
        return mDelegate;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getEasyDelegate().onCreate(this, savedInstanceState);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        getEasyDelegate().onPostCreate(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Runs after super so the delegate adds its own state to the same bundle.
        getEasyDelegate().onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        getEasyDelegate().onStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        getEasyDelegate().onStop(this);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        getEasyDelegate().onTrimMemory(level);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getEasyDelegate().onDestroy();
    }
}

package com.gardenor.core.ads.interstitial.activities;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.gardenor.core.ads.interfaces.EasyInterstitialArgs;
import com.gardenor.core.ads.interstitial.delegates.EasyInterstitialDelegate;
import com.gardenor.core.ads.interstitial.interfaces.IEasyInterstitialActivity;

/**
 * Base activity able to show an interstitial. When {@link #hasBackgroundInterstitial()} is true,
 * it drives an {@link EasyInterstitialDelegate} through its lifecycle, which shows the interstitial
 * of {@link #getInterstitialArgs()} each time the app comes back to the foreground on it.
 * Subclasses with their own delegate (such as the splash) leave it false.
 */
public abstract class EasyBaseInterstitialActivity extends AppCompatActivity implements IEasyInterstitialActivity {

    @Nullable
    private EasyInterstitialDelegate mInterstitialDelegate;

    @Override
    public boolean hasBackgroundInterstitial() {
        // While this is false, no delegate is created and every lifecycle forward below does
        // nothing.
        return false;
    }

    @Override
    public boolean canLaunchInterstitial() {
        return true;
    }

    @Nullable
    @Override
    public EasyInterstitialArgs getInterstitialArgs() {
        // With no args, the delegate builds no adapter and never shows anything.
        return null;
    }

    /**
     * Override to supply a custom delegate for the background interstitial.
     */
    @NonNull
    protected EasyInterstitialDelegate createInterstitialDelegate() {
        return new EasyInterstitialDelegate(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is read only here, so changing the answer after creation has no effect.
        if (hasBackgroundInterstitial()) {
            // The delegate is created after super.onCreate, so the activity is already set up when
            // the delegate reads its args.
            mInterstitialDelegate = createInterstitialDelegate();
            mInterstitialDelegate.onCreate(this, savedInstanceState);
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mInterstitialDelegate != null) {
            mInterstitialDelegate.onSaveInstanceState(outState);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mInterstitialDelegate != null) {
            mInterstitialDelegate.onStart(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mInterstitialDelegate != null) {
            mInterstitialDelegate.onStop(this);
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        if (mInterstitialDelegate != null) {
            mInterstitialDelegate.onTrimMemory(level);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mInterstitialDelegate != null) {
            mInterstitialDelegate.onDestroy();
            // Cleared so that a later call finds no delegate to forward to.
            mInterstitialDelegate = null;
        }
    }
}

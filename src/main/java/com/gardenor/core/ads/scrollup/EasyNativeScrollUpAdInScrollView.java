/*
 * Scroll-up ad for a plain ScrollView or NestedScrollView. The ad view sits at the bottom of a
 * FrameLayout, and a view-tree scroll listener compares each new scroll offset with the previous
 * one. A downward move beyond a small threshold slides the ad out and, until loadWhenScrollStarted
 * re-arms it, starts only one load; an upward move beyond it slides the ad in and sends hit. A
 * four-value State, advanced by the shared animator's end callback, keeps show and hide requests
 * from restarting an animation already heading the same way.
 */
package com.gardenor.core.ads.scrollup;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewPropertyAnimator;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.core.widget.NestedScrollView;

import com.gardenor.core.ads.easy.nativead.EasyNativeAdViewProviderFactory;
import com.gardenor.core.ads.google.dfp.nativead.EasyDfpNativeAdConfig;
import com.gardenor.core.ads.mediation.models.EasyMediationArgs;

public class EasyNativeScrollUpAdInScrollView extends EasyNativeScrollUpAd implements ViewTreeObserver.OnScrollChangedListener {
    /**
     * Pixels the offset must move in one scroll event before anything reacts; for example, a move
     * from 100 to 115 hides the ad (115 > 110), while a move from 100 to 105 does nothing.
     */
    private static final int SCROLLING_SAFETY_VALUE = 10;
    private int mLastScrollValue;
    private FrameLayout mContainer;
    private View mScrollView;
    private ViewPropertyAnimator mAnimator;
    private boolean mScrollStarted = false;
    private State mState = State.HIDDEN;

    protected EasyNativeScrollUpAdInScrollView(EasyMediationArgs easyMediationArgs, EasyDfpNativeAdConfig easyDfpNativeAdConfig, EasyNativeAdViewProviderFactory easyNativeAdViewProviderFactory, FrameLayout frameLayout, ScrollView scrollView) {
        super(frameLayout.getContext(), easyMediationArgs, easyDfpNativeAdConfig, easyNativeAdViewProviderFactory);
        init(frameLayout, scrollView);
    }

    protected EasyNativeScrollUpAdInScrollView(EasyMediationArgs easyMediationArgs, EasyDfpNativeAdConfig easyDfpNativeAdConfig, EasyNativeAdViewProviderFactory easyNativeAdViewProviderFactory, FrameLayout frameLayout, NestedScrollView scrollView) {
        super(frameLayout.getContext(), easyMediationArgs, easyDfpNativeAdConfig, easyNativeAdViewProviderFactory);
        init(frameLayout, scrollView);
    }

    private void init(FrameLayout frameLayout, View scrollView) {
        mContainer = frameLayout;
        mScrollView = scrollView;
        // One animator serves both directions: each translationY call below retargets it, and the
        // end listener settles HIDING into HIDDEN (making the view INVISIBLE) or SHOWING into
        // VISIBLE.
        mAnimator = mAdView.animate()
                .setDuration(400)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (mState == State.HIDING) {
                            mState = State.HIDDEN;
                            mAdView.setVisibility(View.INVISIBLE);

                        } else if (mState == State.SHOWING) {
                            mState = State.VISIBLE;
                        }
                    }
                });

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.BOTTOM;
        mContainer.addView(mAdView, layoutParams);

        mScrollView.getViewTreeObserver().addOnScrollChangedListener(this);
        mLastScrollValue = mScrollView.getScrollY();
        // Starts invisible to match the initial HIDDEN state.
        mAdView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onScrollChanged() {
        if (!mEnabled) {
            return;
        }

        int scrollValue = mScrollView.getScrollY();
        if (scrollValue > mLastScrollValue + SCROLLING_SAFETY_VALUE) {
            hideIfNeeded();
            if (!mScrollStarted) {
                mScrollStarted = true;
                load();
            }
        }

        if (scrollValue < mLastScrollValue - SCROLLING_SAFETY_VALUE) {
            showIfNeeded();
        }

        // Stored on every event, so the threshold applies to each step rather than to a running
        // total: a series of 5 px steps never triggers.
        mLastScrollValue = scrollValue;
    }

    public void hide() {
        hideIfNeeded();
    }

    @Override
    public void destroy() {
        super.destroy();
        mScrollView.getViewTreeObserver().removeOnScrollChangedListener(this);
        mContainer.removeView(mAdView);
    }

    @Override
    public void loadWhenScrollStarted() {
        mScrollStarted = false;
    }

    private void hideIfNeeded() {
        // Has no enabled check, so hide can still slide the ad out after setEnabled(false); it
        // moves the view down by its own height.
        if (mState != State.HIDDEN && mState != State.HIDING) {
            mState = State.HIDING;
            mAnimator.translationY(mAdView.getHeight());
        }
    }

    private void showIfNeeded() {
        if (!mEnabled) {
            return;
        }

        if (mState != State.SHOWING && mState != State.VISIBLE) {
            if (mState == State.HIDDEN) {
                // Only a fully hidden ad is reset to one height below; a HIDING ad is reversed
                // from wherever its animation has reached.
                mAdView.setTranslationY(mAdView.getHeight());
            }

            hitOnce();

            mState = State.SHOWING;
            mAdView.setVisibility(View.VISIBLE);
            mAnimator.translationY(0);
        }
    }

    enum State {
        HIDDEN,
        HIDING,
        SHOWING,
        VISIBLE
    }
}

/*
 * Moves its child along Y, inside a CoordinatorLayout, following the direction of nested scrolls
 * and flings. Each vertical pre-scroll first reports to the scroll listener. Then, if the behavior
 * is enabled and no snackbar has frozen sliding, it calls setHidden, which animates only when the
 * hidden flag flips and informs the visibility listener. Snackbars are the only dependency: on
 * phones they freeze sliding until removed, and a shy view at translation 0 enlarges their bottom
 * padding.
 */
package com.gardenor.core.ads.scrollup;

import android.view.View;
import android.view.animation.Interpolator;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

import com.google.android.material.snackbar.Snackbar;

/**
 * Behavior of a view at the bottom of a {@link CoordinatorLayout}: it slides the view out when the
 * content scrolls down and back in when it scrolls up. While disabled, the view stays where it is;
 * scrolls are still reported to the {@link OnScrollListener}.
 */
public class ShyOnVerticalScrollingBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {

    /**
     * Told of each vertical scroll of the content.
     */
    public interface OnScrollListener {
        void onScroll();
    }

    /**
     * Told when the view starts to slide in (true) or out (false).
     */
    public interface OnVisibilityChangeListener {
        void onVisibilityChanged(boolean visible);
    }

    private static final Interpolator INTERPOLATOR = new LinearOutSlowInInterpolator();
    private static final int ANIMATION_DURATION = 200;

    /**
     * mHeight is the slide distance, and mDefaultOffset is added on top when hidden. With height
     * 150 and offset 20, the view sits at 170 when hidden and at 20 when shown.
     */
    private final int mHeight;
    private final int mDefaultOffset;
    private final boolean mIsShy;
    private final boolean mIsTablet;

    /**
     * Holds the last target handed to animateOffset, not the view's position part-way through a
     * slide.
     */
    private boolean mHidden = false;
    private boolean mEnabled = true;
    /**
     * False while a snackbar is shown on phones, so the view does not move under it.
     */
    private boolean mScrollingEnabled = true;
    private OnScrollListener mOnScrollListener;
    private OnVisibilityChangeListener mOnVisibilityChangeListener;

    /**
     * @param height        distance the view slides down to hide, in pixels
     * @param defaultOffset translation of the view when shown
     * @param isShy         true to pad snackbars above the view
     * @param isTablet      true to leave snackbars alone
     */
    public ShyOnVerticalScrollingBehavior(int height, int defaultOffset, boolean isShy, boolean isTablet) {
        super();
        mHeight = height;
        mDefaultOffset = defaultOffset;
        mIsShy = isShy;
        mIsTablet = isTablet;
    }

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        mOnScrollListener = onScrollListener;
    }

    public void setOnVisibilityChangeListener(OnVisibilityChangeListener onVisibilityChangeListener) {
        mOnVisibilityChangeListener = onVisibilityChangeListener;
    }

    /**
     * Slides the view out or in, only when the state changes.
     */
    public void setHidden(V view, boolean hidden) {
        if (hidden != mHidden) {
            mHidden = hidden;
            animateOffset(view, hidden ? mHeight + mDefaultOffset : mDefaultOffset);
            if (mOnVisibilityChangeListener != null) {
                mOnVisibilityChangeListener.onVisibilityChanged(!hidden);
            }
        }
    }

    /**
     * Only a snackbar counts as a dependency; on phones a shy view pads it so its text stays above
     * the view.
     */
    @Override
    public boolean layoutDependsOn(@NonNull CoordinatorLayout parent, @NonNull V child, @NonNull View dependency) {
        if (!(dependency instanceof Snackbar.SnackbarLayout)) {
            return false;
        }
        // The new bottom padding is the snackbar height minus its old bottom padding, plus mHeight
        // minus mDefaultOffset. For height 120, padding 0, mHeight 150 and offset 20, that gives
        // 250.
        if (!mIsTablet && mIsShy && child.getTranslationY() == 0) {
            int paddingNeeded = dependency.getHeight() - dependency.getPaddingBottom() + mHeight - mDefaultOffset;
            dependency.setPadding(dependency.getPaddingLeft(), dependency.getPaddingTop(), dependency.getPaddingRight(), paddingNeeded);
        }
        // Returns true for every snackbar, tablets included, so the dependency callbacks below run
        // for all of them.
        return true;
    }

    @Override
    public boolean onDependentViewChanged(@NonNull CoordinatorLayout parent, @NonNull V child, @NonNull View dependency) {
        // Any change to a snackbar, such as its slide in, keeps sliding frozen on phones.
        updateScrollingForSnackbar(dependency, false);
        return super.onDependentViewChanged(parent, child, dependency);
    }

    @Override
    public void onDependentViewRemoved(@NonNull CoordinatorLayout parent, @NonNull V child, @NonNull View dependency) {
        updateScrollingForSnackbar(dependency, true);
        super.onDependentViewRemoved(parent, child, dependency);
    }

    private void updateScrollingForSnackbar(View dependency, boolean enabled) {
        // Only this method changes the flag, and never on tablets, so snackbars never stop sliding
        // there.
        if (!mIsTablet && dependency instanceof Snackbar.SnackbarLayout) {
            mScrollingEnabled = enabled;
        }
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull V child, @NonNull View directTargetChild,
                                       @NonNull View target, int axes, int type) {
        // Accepts only scrolls with a vertical axis, so horizontal-only scrolls are not followed.
        return (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    /**
     * A scroll down (dy > 0) hides the view, a scroll up shows it.
     */
    @Override
    public void onNestedPreScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull V child, @NonNull View target,
                                  int dx, int dy, @NonNull int[] consumed, int type) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
        // A step with no vertical movement neither reports a scroll nor moves the view.
        if (dy == 0) {
            return;
        }
        // The scroll is reported before the enabled checks, so the listener hears it even while a
        // snackbar has frozen sliding.
        if (mOnScrollListener != null) {
            mOnScrollListener.onScroll();
        }
        if (mEnabled && mScrollingEnabled) {
            setHidden(child, dy > 0);
        }
    }

    @Override
    public boolean onNestedPreFling(@NonNull CoordinatorLayout coordinatorLayout, @NonNull V child, @NonNull View target,
                                    float velocityX, float velocityY) {
        if (mEnabled && mScrollingEnabled && velocityY != 0) {
            setHidden(child, velocityY > 0);
        }
        // Returns false, so the fling still reaches the scrolling content; this behavior only
        // reacts to its direction.
        return false;
    }

    /**
     * Cancels the running slide, if any, and starts a new one to the given translation.
     */
    private void animateOffset(V child, int offset) {
        ViewPropertyAnimatorCompat animator = ViewCompat.animate(child);
        // Cancelling first lets a reversed direction start from the current translation instead of
        // finishing the old slide.
        animator.cancel();
        animator.setDuration(ANIMATION_DURATION)
                .setInterpolator(INTERPOLATOR)
                .translationY(offset)
                .start();
    }
}

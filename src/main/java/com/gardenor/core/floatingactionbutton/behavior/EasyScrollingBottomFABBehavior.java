/*
 * Hides a bottom-anchored view by sliding it down while nested content scrolls down, and slides it
 * back when the content scrolls up. Layout records the travel distance, and only vertical nested
 * scrolls are accepted.
 */
package com.gardenor.core.floatingactionbutton.behavior;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class EasyScrollingBottomFABBehavior extends CoordinatorLayout.Behavior<View> {

    private int mViewHeight;

    private ObjectAnimator mAnimator;

    /**
     * Tells the layout what the View height is to be able to hide it.
     */
    @Override public boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        int bottomMargin = ((CoordinatorLayout.LayoutParams) child.getLayoutParams()).bottomMargin;
        // The bottom margin is included so the view clears the edge completely; for example, a
        // margin of 16 and a height of 56 give a 72 pixel slide.
        mViewHeight = bottomMargin + child.getHeight();

        return super.onLayoutChild(parent, child, layoutDirection);
    }

    @Override public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child, View directTargetChild, View target, int nestedScrollAxes, int type) {
        return nestedScrollAxes == ViewGroup.SCROLL_AXIS_VERTICAL;
    }

    @Override public void onNestedScroll(CoordinatorLayout coordinatorLayout, final View child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type, int[] consumed) {
        // Scroll events that arrive while a slide is still running are ignored, so a change of
        // direction only applies after the slide ends.
        if (mAnimator == null || !mAnimator.isRunning()) {
            float translationYValue = (dyConsumed + dyUnconsumed > 0) ? mViewHeight : 0;
            mAnimator = ObjectAnimator.ofFloat(child, "translationY", translationYValue);
            mAnimator.setDuration(200);
            mAnimator.start();
        }
    }
}

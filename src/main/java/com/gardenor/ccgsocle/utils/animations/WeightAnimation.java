package com.gardenor.ccgsocle.utils.animations;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

/**
 * Animates the weight of a view laid out in a LinearLayout, from a start weight to an end weight;
 * the view must have LinearLayout.LayoutParams.
 */
public class WeightAnimation extends Animation {

    private final View mView;
    private final float mStartWeight;
    private final float mDeltaWeight;

    public WeightAnimation(View view, float startWeight, float endWeight) {
        mView = view;
        mStartWeight = startWeight;
        // With start 1 and end 3, the delta is 2, and halfway through (interpolatedTime 0.5) the
        // weight is 2.
        mDeltaWeight = endWeight - startWeight;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // This throws ClassCastException when the view's parent is not a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mView.getLayoutParams();
        params.weight = mStartWeight + mDeltaWeight * interpolatedTime;
        // Asks the parent to share its width again with the new weight.
        mView.requestLayout();
    }

    /**
     * Tells the animation framework that the view's size changes, not just how it is drawn.
     */
    @Override
    public boolean willChangeBounds() {
        return true;
    }
}

/*
 * Animation that drives an AutoPlayButton's progress ring by turning each frame's interpolated
 * time into a sweep angle and pushing it to the button.
 */
package com.gardenor.webediads.player.views;

import android.view.animation.Animation;
import android.view.animation.Transformation;

public class AutoPlayAnimation extends Animation {

    private AutoPlayButton mAutoPlayButton;

    public AutoPlayAnimation(AutoPlayButton autoPlayButton) {
        mAutoPlayButton = autoPlayButton;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // Time 0.25 gives 90 degrees; the interpolator must stay within 0 to 1, because setAngle
        // throws for angles outside 0 to 360.
        mAutoPlayButton.setAngle(360 * interpolatedTime);
        mAutoPlayButton.requestLayout();
    }

}

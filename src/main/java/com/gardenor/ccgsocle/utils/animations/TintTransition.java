/*
 * A Transition that animates a view's background tint between two colors read from XML attributes.
 * The start and end values it captures are those fixed colors, not anything read from the view.
 * When the end values exist, createAnimator builds a ValueAnimator that blends the two default
 * colors with ArgbEvaluator and applies each step as the end view's background tint.
 */
package com.gardenor.ccgsocle.utils.animations;

import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.os.Build;
import android.transition.Transition;
import android.transition.TransitionValues;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.gardenor.ccgsocle.R;

@TargetApi(Build.VERSION_CODES.KITKAT)
public class TintTransition extends Transition {

    private static final String PROPNAME_TINT = "com.example:TintTransition:tint";

    private ColorStateList startColor;
    private ColorStateList endColor;

    public TintTransition(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            // Styleable index 1 becomes the start color and index 0 becomes the end color.
            // Recycling the TypedArray afterwards returns it to the shared pool.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TintTransition);
            startColor = a.getColorStateList(1);
            endColor = a.getColorStateList(0);
            a.recycle();
        }
    }

    @Override
    public void captureStartValues(TransitionValues transitionValues) {
        transitionValues.values.put(PROPNAME_TINT, startColor);
    }

    @Override
    public void captureEndValues(TransitionValues transitionValues) {
        transitionValues.values.put(PROPNAME_TINT, endColor);
    }

    @Override
    public Animator createAnimator(ViewGroup sceneRoot, final TransitionValues startValues, final TransitionValues endValues) {
        // Without end values there is no view to tint, so no animator is made.
        if (endValues == null) {
            return null;
        }
        ColorStateList sc = startValues == null ? null : (ColorStateList) startValues.values.get(PROPNAME_TINT);
        ColorStateList ec = (ColorStateList) endValues.values.get(PROPNAME_TINT);

        // Only each list's default color is used, so state-specific colors are dropped. A missing
        // start color falls back to 0, which is fully transparent in ARGB, so the tint fades in
        // from transparent.
        int sColor = sc == null ? 0 : sc.getDefaultColor();
        int eColor = ec.getDefaultColor();

        ValueAnimator va = ValueAnimator.ofObject(new ArgbEvaluator(), sColor, eColor);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Integer value = (Integer) animation.getAnimatedValue();
                if (value != null) {
                    endValues.view.setBackgroundTintList(ColorStateList.valueOf(value));
                }
            }
        });

        return va;
    }
}

/*
 * Provides static view animations: a circular reveal that spreads a new background color across a
 * screen, and a "pop" that scales and fades a view in or out with an overshoot interpolator. The
 * reveal paints the new color on an overlay view and grows it as a circle. When the reveal ends or
 * is cancelled, the color is copied to the view underneath and the overlay is hidden again. The
 * two pop overloads both drive the view's own ViewPropertyAnimator, so each call replaces the
 * listener a previous call left on it.
 */
package com.gardenor.ccgsocle.utils.animations;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.animation.AnimationUtils;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.ViewPropertyAnimatorListenerAdapter;

public class AnimationsUtil {

    /**
     * Needs the three views already measured. The circle's center and radius come from sizes, so
     * unmeasured views give a center and radius of 0.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void animateBGColorChange(View bgContainerTop, View screenRevealView, View bgOverlay, int nextColor) {
        // get the center for the clipping circle
        int cx = (int) (ViewCompat.getX(bgContainerTop) + bgContainerTop.getMeasuredWidth() / 2);
        int cy = (bgContainerTop.getMeasuredHeight() / 2);

        // get the final radius for the clipping circle
        int endRadius = screenRevealView.getWidth();

        // Drops any view Animation still set on either view before a new reveal starts.
        screenRevealView.clearAnimation();
        bgOverlay.clearAnimation();
        // A reveal animator can't run on a view that isn't attached to a window. In that case the
        // color is applied straight to the underlying view, and the overlay's visibility is left
        // as it is.
        if (!bgOverlay.isAttachedToWindow()) {
            screenRevealView.setBackgroundColor(nextColor);
            return;
        }
        Animator anim
                = ViewAnimationUtils.createCircularReveal(bgOverlay, cx, cy, 0, endRadius);
        if ((Object) anim instanceof ViewPropertyAnimatorCompat) {
            ViewPropertyAnimatorCompat vpac = (ViewPropertyAnimatorCompat) (Object) anim;
            vpac.setListener(new ViewPropertyAnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(View view) {
                    onCancel();
                }

                @Override
                public void onAnimationCancel(View view) {
                    onCancel();
                }

                private void onCancel() {
                    screenRevealView.setBackgroundColor(nextColor);
                    bgOverlay.setVisibility(View.INVISIBLE);
                    ViewCompat.setAlpha(bgOverlay, 1);
                }
            }).start();
        } else if (anim != null) {
            // The same cleanup runs on both end and cancel. The final color is copied under the
            // overlay, then the overlay is hidden and its alpha reset to 1. The next call then
            // starts from a hidden, opaque overlay over the new base color.
            anim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    onCancel();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    onCancel();
                }

                private void onCancel() {
                    screenRevealView.setBackgroundColor(nextColor);
                    bgOverlay.setVisibility(View.INVISIBLE);
                    ViewCompat.setAlpha(bgOverlay, 1);
                }
            });
            anim.start();
        }
        // These run right after start(). The reveal clips the overlay to a circle that grows from
        // radius 0, so the color spreads outward from the center instead of appearing all at once.
        bgOverlay.setBackgroundColor(nextColor);
        bgOverlay.setVisibility(View.VISIBLE);
    }

    /**
     * pop animation
     * {@link #popAnim(int, View, int, int)} to hide view
     */
    public static void popAnim(View view, int startDelay, int duration) {
        // A null view is ignored.
        if (view != null) {
            // Alpha and scale are forced to 0 first, so the pop always grows from nothing, even if
            // the view was already fully shown.
            view.setAlpha(0);
            view.setScaleX(0);
            view.setScaleY(0);
            // setListener(null) clears any listener left on this view's shared animator, such as
            // the hide overload's listener that would set the view to GONE.
            view.animate()
                    .alpha(1)
                    .scaleX(1)
                    .scaleY(1)
                    .setStartDelay(startDelay)
                    .setDuration(duration)
                    .setInterpolator(AnimationUtils.loadInterpolator(view.getContext(),
                            android.R.interpolator.overshoot))
                    .setListener(null);
        }

    }

    /**
     * VISIBLE grows the view in. Any other value shrinks it out and sets it to GONE at the end,
     * even when INVISIBLE was passed.
     */
    public static void popAnim(int visibility, final View view, int startDelay, int duration) {
        if (view != null) {
            if (View.VISIBLE == visibility) {
                view.setVisibility(View.VISIBLE);
                view.setAlpha(0);
                view.setScaleX(0);
                view.setScaleY(0);
                view.animate()
                        .alpha(1)
                        .scaleX(1)
                        .scaleY(1)
                        .setStartDelay(startDelay)
                        .setDuration(duration)
                        .setInterpolator(AnimationUtils.loadInterpolator(view.getContext(),
                                android.R.interpolator.overshoot))
                        .setListener(null);
            } else {
                // The view starts at full size so the shrink always runs from 1 to 0, even after
                // an interrupted show.
                view.setAlpha(1);
                view.setScaleX(1);
                view.setScaleY(1);
                view.animate()
                        .alpha(0)
                        .scaleX(0)
                        .scaleY(0)
                        .setStartDelay(startDelay)
                        .setDuration(duration)
                        .setInterpolator(AnimationUtils.loadInterpolator(view.getContext(),
                                android.R.interpolator.overshoot))
                        .setListener(
                                new Animator.AnimatorListener() {
                                    @Override
                                    public void onAnimationStart(Animator animation) {
                                    }

                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        // Only a completed hide sets GONE. A cancelled hide leaves
                                        // the view visible at whatever partial scale and alpha it
                                        // reached.
                                        view.setVisibility(View.GONE);
                                    }

                                    @Override
                                    public void onAnimationCancel(Animator animation) {
                                    }

                                    @Override
                                    public void onAnimationRepeat(Animator animation) {
                                    }
                                });
            }

        }
    }
}

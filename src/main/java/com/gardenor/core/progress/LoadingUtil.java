/*
 * Swaps visibility between a delegate's content views and its progress bar, either at once or with
 * a two-stage alpha fade. startLoading and stopLoading pass the same two view groups in opposite
 * roles to the delegate's fadeViews, which in EasyLoadingFragment calls back into fadeViews here.
 * A weak map keyed by delegate holds the fade in progress so that a new fade can cancel it.
 */
package com.gardenor.core.progress;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

public final class LoadingUtil {
    private final static Map<EasyLoadingDelegate, Animator> FADE_ANIMATORS = new WeakHashMap<>();

    private LoadingUtil() {}

    public static void startLoading(final EasyLoadingDelegate delegate, boolean withAnimation) {
        delegate.fadeViews(withAnimation, delegate.viewsToHideDuringLoading(), new View[]{delegate.getProgressBar()});
    }

    public static void stopLoading(final EasyLoadingDelegate delegate, boolean withAnimation) {
        delegate.fadeViews(withAnimation, new View[]{delegate.getProgressBar()}, delegate.viewsToHideDuringLoading());
    }

    private static AnimatorSet getAlphaAnimatorSet(View[] views, float alpha) {
        AnimatorSet animatorSet = new AnimatorSet();
        // The first non-null view starts the set and the others play together with it. Null
        // entries are skipped, and if every entry is null the set stays empty.
        AnimatorSet.Builder builder = null;

        for (View view : views) {
            if (view != null) {
                ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", alpha);
                if (builder == null) {
                    builder = animatorSet.play(animator);
                } else {
                    builder.with(animator);
                }
            }
        }
        animatorSet.setDuration(200);
        return animatorSet;
    }

    public static void fadeViews(final EasyLoadingDelegate delegate, boolean withAnimation, final View[] viewsToHide, final View[] viewsToShow) {

        if (withAnimation) {
            AnimatorSet scrollViewFadeAnimatorSet = getAlphaAnimatorSet(viewsToHide, 0.f);
            AnimatorSet progressBarFadeAnimatorSet = getAlphaAnimatorSet(viewsToShow, 1.f);

            final AnimatorSet animatorSet = new AnimatorSet();
            // Hiding finishes before showing begins, so a full animated swap lasts 400 ms (200 ms
            // per stage).
            animatorSet.playSequentially(scrollViewFadeAnimatorSet, progressBarFadeAnimatorSet);
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animator) {
                    FADE_ANIMATORS.put(delegate, animator);
                    for (View view : viewsToShow) {
                        if (view != null) {
                            // Views to show are made transparent before they become visible, so
                            // they fade in from zero instead of flashing at full opacity.
                            view.setAlpha(0);
                            view.setVisibility(View.VISIBLE);
                        }
                    }
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    FADE_ANIMATORS.remove(delegate);
                    for (View view : viewsToHide) {
                        if (view != null) {
                            // Hidden views become GONE only after both stages end, so they keep
                            // their layout space while fading out.
                            view.setVisibility(View.GONE);
                        }
                    }
                }
            });

            Animator fadeAnimator = FADE_ANIMATORS.get(delegate);
            if (fadeAnimator != null && fadeAnimator.isRunning()) {
                // Cancelling the previous fade still fires its end callback, so its hide list
                // becomes GONE before the new fade starts.
                fadeAnimator.cancel();
                FADE_ANIMATORS.remove(delegate);
            }
            animatorSet.start();
        }
        else {
            // Without animation, the same end state is applied directly, with the shown views at
            // full opacity.
            for (View view : viewsToHide) {
                if (view != null) {
                    view.setVisibility(View.GONE);
                }
            }
            for (View view : viewsToShow) {
                if (view != null) {
                    view.setAlpha(1);
                    view.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}

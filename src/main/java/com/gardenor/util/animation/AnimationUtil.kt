@file:JvmName("AnimationUtil")

package com.gardenor.util.animation

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.Interpolator

/**
 * Creates an animator to set the height of the view.
 *
 * @param startValue   The starting value of the animation
 * @param endValue     The ending value of the animation
 * @param duration     The duration of the animation in milliseconds
 * @param listener     The [android.animation.Animator.AnimatorListener] Listener for the
 * animation
 * @param interpolator The optional [Interpolator] of the animation
 * @return Returns an [ValueAnimator] object that is set up to animate between startValue
 * and endValue with a height slide animation of the given height.
 */
@JvmOverloads
fun View.createHeightAnimator(
    startValue: Int,
    endValue: Int,
    duration: Long,
    listener: Animator.AnimatorListener? = null,
    interpolator: Interpolator? = null
): ValueAnimator {
    // The animated value is an Int, so the update listener casts animatedValue to Int.
    val animator = ValueAnimator.ofInt(startValue, endValue)
    animator.duration = duration
    interpolator?.let {
        animator.interpolator = it
    }
    // Layout params are written back on every frame so the view lays out again at the new height;
    // the view must already have layout params.
    animator.addUpdateListener { valueAnimator ->
        val layoutParams = this.layoutParams
        layoutParams.height = valueAnimator.animatedValue as Int
        this.layoutParams = layoutParams
    }
    // The listener is attached after setup, and the animator is returned unstarted so the caller
    // controls when it runs.
    listener?.let {
        animator.addListener(it)
    }
    return animator
}

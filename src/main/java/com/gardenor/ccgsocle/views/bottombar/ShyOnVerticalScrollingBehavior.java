/*
 * A CoordinatorLayout behavior that slides its view down out of sight when content scrolls one way
 * and back when it scrolls the other, using one reused translation animator. A hidden flag, shared
 * by scroll handling, show and setHidden, stops repeated scrolls in the same direction from
 * starting new animations. When isTablet is false, scroll-driven hiding pauses while a Snackbar is
 * laid out. When the behavior is also shy and the view sits at rest, the Snackbar gets bottom
 * padding so it clears the view. from gets the behavior back from a view's layout params.
 */
package com.gardenor.ccgsocle.views.bottombar;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

import com.google.android.material.snackbar.Snackbar;

/**
 * Behavior to hide the view which has this Behavior upon vertical scrolling.
 */

public class ShyOnVerticalScrollingBehavior<V extends View> extends VerticalScrollingBehavior<V> {

	private static final Interpolator INTERPOLATOR = new LinearOutSlowInInterpolator();
	private static final int ANIMATION_DURATION = 200;
	private static final int ANIMATION_START_DELAY = 0;
	/**
	 * Added to the default offset when hiding: a height of 56 with an offset of 0 puts the view at
	 * translationY 56.
	 */
	private final int mBottomNavHeight;
	/**
	 * The translationY the view returns to when shown.
	 */
	private final int mDefaultOffset;
	private ViewPropertyAnimatorCompat mTranslationAnimator;
	private boolean isShy = false;
	private boolean isTablet = false;
	private boolean hidden = false;
	/**
	 * Stays -1 until the first Snackbar height is read; that height is then reused.
	 */
	private int mSnackbarHeight = -1;
	private final BottomNavigationWithSnackbar mWithSnackBarImpl = new LollipopBottomNavWithSnackBarImpl();
	/**
	 * Cleared while a Snackbar is changing on a phone, and set again when the Snackbar is removed.
	 */
	private boolean mScrollingEnabled = true;

	public ShyOnVerticalScrollingBehavior(int bottomNavHeight, int defaultOffset, boolean isShy, boolean isTablet) {
		super();
		this.mBottomNavHeight = bottomNavHeight;
		this.mDefaultOffset = defaultOffset;
		this.isShy = isShy;
		this.isTablet = isTablet;
	}

	@Override public boolean layoutDependsOn(CoordinatorLayout parent, V child, View dependency) {
		// The padding update runs for every view the layout checks, before reporting that only
		// Snackbar layouts are dependencies.
		mWithSnackBarImpl.updateSnackbar(parent, dependency, child);
		return dependency instanceof Snackbar.SnackbarLayout;
	}

	@Override public void onDependentViewRemoved(CoordinatorLayout parent, V child, View dependency) {
		// Scroll-driven hiding resumes when the Snackbar leaves.
		updateScrollingForSnackbar(dependency, true);
		super.onDependentViewRemoved(parent, child, dependency);
	}


	private void updateScrollingForSnackbar(View dependency, boolean enabled) {
		if (!isTablet && dependency instanceof Snackbar.SnackbarLayout) {
			mScrollingEnabled = enabled;
		}
	}

	@Override public boolean onDependentViewChanged(CoordinatorLayout parent, V child, View dependency) {
		// Any change to the Snackbar, including its first layout, pauses scroll-driven hiding.
		updateScrollingForSnackbar(dependency, false);
		return super.onDependentViewChanged(parent, child, dependency);
	}

	@Override protected boolean onNestedDirectionFling(
			final CoordinatorLayout coordinatorLayout,
			final V child, final View target, final float velocityX, final float velocityY,
			final int scrollDirection) {
		// A fling does not move the view here; only the pre-scroll direction hides or shows it.
		return true;
	}

	@Override
	public void onNestedVerticalOverScroll(CoordinatorLayout coordinatorLayout, V child, int direction, int currentOverScroll, int totalOverScroll) {

	}

	@Override
	public void onDirectionNestedPreScroll(CoordinatorLayout coordinatorLayout, V child, View target, int dx, int dy, int[] consumed, int scrollDirection) {
		// Acts on pre-scroll, before the scrolling child uses the distance.
		handleDirection(child, scrollDirection);
	}

	private void handleDirection(V child, int scrollDirection) {
		if (!mScrollingEnabled) {
			return;
		}
		// -1 shows the view again, 1 hides it
		if (scrollDirection == -1 && hidden) {
			// The flag flips before animating, so later events in the same direction are ignored.
			hidden = false;
			animateOffset(child, mDefaultOffset);
		} else if (scrollDirection == 1 && !hidden) {
			hidden = true;
			// With a height of 56 and an offset of 8, the view moves to translationY 64.
			animateOffset(child, mBottomNavHeight + mDefaultOffset);
		}
	}

	public  void show(V view) {
		// Unlike setHidden, this animates even when the view is already shown.
		hidden = false;
		animateOffset(view, mDefaultOffset);
	}

	private void animateOffset(final V child, final int offset) {
		// Any running move is cancelled, so the new target takes over from the current position.
		ensureOrCancelAnimator(child);
		mTranslationAnimator.translationY(offset).start();
	}

	private void ensureOrCancelAnimator(V child) {
		// A new animator is set up when none exists or when the view's animator has a different
		// duration or delay from these constants.
		if (mTranslationAnimator == null ||
				mTranslationAnimator.getDuration() != ANIMATION_DURATION ||
				mTranslationAnimator.getStartDelay() != ANIMATION_START_DELAY) {
			mTranslationAnimator = ViewCompat.animate(child);
			mTranslationAnimator.setDuration(ANIMATION_DURATION);
			mTranslationAnimator.setInterpolator(INTERPOLATOR);
			mTranslationAnimator.setStartDelay(ANIMATION_START_DELAY);
		} else {
			mTranslationAnimator.cancel();
		}
	}

	public void setHidden(V view, final boolean hidden) {
		// Animates only on a real change of state, but stores the requested state either way.
		if (!hidden && this.hidden) {
			animateOffset(view, mDefaultOffset);
		} else if (hidden && !this.hidden) {
			animateOffset(view, mBottomNavHeight + mDefaultOffset);
		}
		this.hidden = hidden;
	}

	/**
	 * Get a ShyOnVerticalScrollingBehavior for the given view. Throws an IllegalArgumentException
	 * if the view is not a child of a CoordinatorLayout.
	 *
	 * @param view The view to get ShyOnVerticalScrollingBehavior from.
	 * @return The ShyOnVerticalScrollingBehavior instance associated with the given view.
	 */
	public static <V extends View> ShyOnVerticalScrollingBehavior<V> from(V view) {
		ViewGroup.LayoutParams params = view.getLayoutParams();
		if (!(params instanceof CoordinatorLayout.LayoutParams)) {
			throw new IllegalArgumentException("The view is not a child of CoordinatorLayout");
		}
		CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) params)
				.getBehavior();
		if (!(behavior instanceof ShyOnVerticalScrollingBehavior)) {
			throw new IllegalArgumentException(
					"The view is not associated with BottomNavigationBehavior");
		}
		// Unchecked cast: only the behavior class is tested, not its type parameter.
		return (ShyOnVerticalScrollingBehavior<V>) behavior;
	}

	private interface BottomNavigationWithSnackbar {

		void updateSnackbar(CoordinatorLayout parent, View dependency, View child);
	}

	private class LollipopBottomNavWithSnackBarImpl implements BottomNavigationWithSnackbar {

		@Override public void updateSnackbar(CoordinatorLayout parent, View dependency, View child) {
			// Acts only on phones, only when built as shy, and only for Snackbar layouts.
			if (!isTablet && isShy && dependency instanceof Snackbar.SnackbarLayout) {
				if (mSnackbarHeight == -1) {
					// The first Snackbar's height is kept and reused for later Snackbars, even if
					// their height differs.
					mSnackbarHeight = dependency.getHeight();
				}
				float targetTranslation = ViewCompat.getTranslationY(child);
				// Padding is set only while the view sits at translationY 0; any other value
				// leaves the Snackbar unchanged.
				if (targetTranslation != 0) {
					return;
				}

				// A Snackbar of 48, a height of 56 and an offset of 0 give 104 px of bottom
				// padding.
				int paddingNeeded = mSnackbarHeight + mBottomNavHeight - mDefaultOffset;
				dependency.setPadding(dependency.getPaddingLeft(), dependency.getPaddingTop(), dependency.getPaddingRight(), paddingNeeded);
			}
		}
	}

	/**
	 * Makes the same checks as the variant above, but lifts the Snackbar with a bottom margin
	 * instead of padding, which requires its layout params to be MarginLayoutParams.
	 */
	private class PreLollipopBottomNavWithSnackBarImpl implements BottomNavigationWithSnackbar {

		@Override public void updateSnackbar(CoordinatorLayout parent, View dependency, View child) {
			if (!isTablet && isShy && dependency instanceof Snackbar.SnackbarLayout) {
				if (mSnackbarHeight == -1) {
					mSnackbarHeight = dependency.getHeight();
				}
				float targetTranslation = ViewCompat.getTranslationY(child);
				if (targetTranslation != 0) {
					return;
				}

				int marginNeeded = mBottomNavHeight + mSnackbarHeight - mDefaultOffset;
				((ViewGroup.MarginLayoutParams) dependency.getLayoutParams()).bottomMargin = marginNeeded;
				// The view is brought in front of the Snackbar, and the parent relayouts so the
				// new margin takes effect.
				child.bringToFront();
				child.getParent().requestLayout();
			}
		}
	}
}

package com.gardenor.ccgsocle.views.bottombar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

/**
 * CoordinatorLayout behavior following the vertical nested scrolls of its siblings and reporting
 * their direction to subclasses: {@link #SCROLL_DIRECTION_UP} (1) when the content moves up, the
 * finger going up, {@link #SCROLL_DIRECTION_DOWN} (-1) when it moves down, {@link #SCROLL_NONE}
 * (0) before the first scroll.
 */
public abstract class VerticalScrollingBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {

    public static final int SCROLL_DIRECTION_UP = 1;
    public static final int SCROLL_DIRECTION_DOWN = -1;
    public static final int SCROLL_NONE = 0;

    /**
     * Scroll (consumed by the scrolling view) and over-scroll (left unconsumed) summed since the
     * last change of direction.
     */
    private int mTotalDy = 0;
    private int mTotalDyUnconsumed = 0;
    /**
     * This stays SCROLL_NONE until the first non-zero dy.
     */
    private int mScrollDirection = SCROLL_NONE;
    private int mOverScrollDirection = SCROLL_NONE;

    public VerticalScrollingBehavior() {
        super();
    }

    public VerticalScrollingBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getScrollDirection() {
        return mScrollDirection;
    }

    public int getOverScrollDirection() {
        return mOverScrollDirection;
    }

    /**
     * Called on every over-scroll (scroll the scrolling view could not consume).
     *
     * @param direction         direction of the over-scroll, SCROLL_DIRECTION_UP or SCROLL_DIRECTION_DOWN
     * @param currentOverScroll this step's unconsumed scroll
     * @param totalOverScroll   unconsumed scroll summed since the direction last changed
     */
    public abstract void onNestedVerticalOverScroll(CoordinatorLayout coordinatorLayout, V child, int direction, int currentOverScroll, int totalOverScroll);

    /**
     * Called before every nested scroll step with the current scroll direction.
     */
    public abstract void onDirectionNestedPreScroll(CoordinatorLayout coordinatorLayout, V child, View target, int dx, int dy, int[] consumed, int scrollDirection);

    /**
     * Called on a nested fling; returns whether this behavior consumed it.
     */
    protected abstract boolean onNestedDirectionFling(CoordinatorLayout coordinatorLayout, V child, View target, float velocityX, float velocityY, int scrollDirection);

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull V child, @NonNull View directTargetChild, @NonNull View target, int axes, int type) {
        // Only vertical scrolls are taken. A false return means this behavior receives no other
        // callback for that scroll.
        return (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    /**
     * Only watches the over-scroll: unlike the default implementation, consumes none of it.
     */
    @Override
    public void onNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull V child, @NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type, @NonNull int[] consumed) {
        // The direction flips only when dy's sign opposes the running total, and the total
        // restarts from the turn. For example, a total of -30 followed by dy +10 becomes 10 and
        // UP. Using <= 0 lets the first positive dy leave SCROLL_NONE.
        if (dyUnconsumed > 0 && mTotalDyUnconsumed <= 0) {
            mTotalDyUnconsumed = 0;
            mOverScrollDirection = SCROLL_DIRECTION_UP;
        } else if (dyUnconsumed < 0 && mTotalDyUnconsumed >= 0) {
            mTotalDyUnconsumed = 0;
            mOverScrollDirection = SCROLL_DIRECTION_DOWN;
        }
        mTotalDyUnconsumed += dyUnconsumed;
        // This runs on every nested scroll step, even when dyUnconsumed is 0. The direction stays
        // SCROLL_NONE until the first over-scroll.
        onNestedVerticalOverScroll(coordinatorLayout, child, mOverScrollDirection, dyUnconsumed, mTotalDyUnconsumed);
    }

    @Override
    public void onNestedPreScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull V child, @NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        // The default implementation consumes nothing and leaves consumed unchanged.
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
        // A positive dy means the finger goes up and the content moves up. For example, a total of
        // 40 followed by dy -5 resets the total to -5 and sets DOWN.
        if (dy > 0 && mTotalDy <= 0) {
            mTotalDy = 0;
            mScrollDirection = SCROLL_DIRECTION_UP;
        } else if (dy < 0 && mTotalDy >= 0) {
            mTotalDy = 0;
            mScrollDirection = SCROLL_DIRECTION_DOWN;
        }
        mTotalDy += dy;
        onDirectionNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, mScrollDirection);
    }

    @Override
    public boolean onNestedFling(@NonNull CoordinatorLayout coordinatorLayout, @NonNull V child, @NonNull View target, float velocityX, float velocityY, boolean consumed) {
        // The return value of super is ignored; this behavior's own answer is returned below.
        super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumed);
        // A positive velocityY gives UP. Zero or negative gives DOWN.
        mScrollDirection = velocityY > 0 ? SCROLL_DIRECTION_UP : SCROLL_DIRECTION_DOWN;
        return onNestedDirectionFling(coordinatorLayout, child, target, velocityX, velocityY, mScrollDirection);
    }
}

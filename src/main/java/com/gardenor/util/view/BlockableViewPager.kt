package com.gardenor.util.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager
import com.gardenor.util.R

/**
 * A [ViewPager] that allows the disabling of paging.
 */
class BlockableViewPager @JvmOverloads constructor(context: Context, set: AttributeSet? = null) : ViewPager(context, set) {

    /**
     * Blocks both touch handling and interception while true; initial value comes from the blocked
     * XML attribute.
     */
    var pagingBlocked = false

    init {
        with(context.obtainStyledAttributes(set, R.styleable.BlockableViewPager, 0, 0)) {
            pagingBlocked = getBoolean(R.styleable.BlockableViewPager_blocked, false)
            recycle()
        }
    }

    /**
     * Always returns false if paging is blocked via
     * [pagingBlocked] or super.onTouchEvent otherwise.
     * @param ev the motion event
     * @return false if paging is blocked, super.onTouchEvent(ev) otherwise.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent?) = !pagingBlocked && super.onTouchEvent(ev)

    /**
     * Always returns false if paging is blocked via
     * [pagingBlocked] or super.onInterceptTouchEvent otherwise.
     * @param ev the motion event
     * @return false if paging is blocked, super.onInterceptTouchEvent(ev) otherwise.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?) = !pagingBlocked && super.onInterceptTouchEvent(ev)
}

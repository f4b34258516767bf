/*
 * Gives any View a foreground drawable by keeping per-view state in a ForegroundInfo reached
 * through getForegroundInfo, with functions that a View subclass calls from its own overrides.
 * Setters and the layout and size hooks only update that state and set boundsChanged. draw then
 * recomputes the drawable's bounds from view size, padding and gravity when needed, and paints it.
 * Hosts forward the drawable state, hotspot, verification and jump-to-state calls so the drawable
 * reacts like a normal view drawable.
 */
package com.gardenor.util.view

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import com.gardenor.util.R

object ForegroundCompat {

    @JvmOverloads
    fun init(self: View, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0) {
        // Gravity is written straight into the state, with the current gravity as fallback, so the
        // START/TOP defaults that setForegroundGravity adds are not applied here.
        self.context?.obtainStyledAttributes(attrs, R.styleable.ForegroundLayout, defStyleAttr, defStyleRes)?.let {
            val info = self.getForegroundInfo()
            info.gravity = it.getInt(R.styleable.ForegroundLayout_android_foregroundGravity, info.gravity)

            val d = it.getDrawable(R.styleable.ForegroundLayout_android_foreground)
            if (d != null) {
                setForeground(self, d)
            }

            // Defaults to true, so the foreground covers the padding unless the attribute says
            // false.
            info.insidePadding = it.getBoolean(R.styleable.ForegroundLayout_foregroundInsidePadding, true)

            it.recycle()
        }
    }

    fun getForegroundGravity(self: View): Int = self.getForegroundInfo().gravity

    fun setForegroundGravity(self: View, gravity: Int) {
        val getForegroundInfo = self.getForegroundInfo()
        if (getForegroundInfo.gravity != gravity) {
            var gravityFinal = gravity

            // Missing axes are filled in, so BOTTOM becomes BOTTOM|START and CENTER_HORIZONTAL
            // becomes CENTER_HORIZONTAL|TOP.
            if (gravityFinal and Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK == 0) {
                gravityFinal = gravityFinal or Gravity.START
            }

            if (gravityFinal and Gravity.VERTICAL_GRAVITY_MASK == 0) {
                gravityFinal = gravityFinal or Gravity.TOP
            }

            getForegroundInfo.gravity = gravityFinal
            getForegroundInfo.boundsChanged = true

            if (gravityFinal == Gravity.FILL && self.getForegroundInfo().drawable != null) {
                getForegroundInfo.drawable?.getPadding(Rect())
            }

            // Gravity is only applied in draw when bounds are recomputed, so they are marked
            // stale above.
            self.requestLayout()
            self.invalidate()
        }
    }

    /**
     * True if the superclass accepts the drawable or it is the current foreground, so
     * invalidations from the foreground redraw this view.
     */
    fun verifyDrawable(self: View, superResult: Boolean, who: Drawable?) =
            superResult || who == self.getForegroundInfo().drawable

    fun jumpDrawablesToCurrentState(self: View) {
        self.getForegroundInfo().drawable?.apply { jumpToCurrentState() }
    }

    fun drawableStateChanged(self: View) {
        val getForegroundInfo = self.getForegroundInfo()
        if (getForegroundInfo.drawable != null && getForegroundInfo.drawable?.isStateful == true) {
            getForegroundInfo.drawable?.state = self.drawableState
        }
    }

    fun setForeground(self: View, foreground: Drawable?) {
        // Passing the current drawable again does nothing.
        if (foreground != self.getForegroundInfo().drawable) {
            val getForegroundInfo = self.getForegroundInfo()

            // The old drawable loses its callback and scheduled frames, so it can no longer
            // invalidate or animate this view.
            if (getForegroundInfo.drawable != null) {
                getForegroundInfo.drawable?.callback = null
                self.unscheduleDrawable(getForegroundInfo.drawable)
            }

            getForegroundInfo.drawable = foreground
            getForegroundInfo.boundsChanged = true

            if (foreground != null) {
                // Drawing is enabled while a foreground exists, so that draw is reached.
                self.setWillNotDraw(false)
                foreground.callback = self
                if (foreground.isStateful) {
                    foreground.state = self.drawableState
                }
                if (getForegroundInfo.gravity == Gravity.FILL) {
                    foreground.getPadding(Rect())
                }
            } else {
                self.setWillNotDraw(true)
            }

            self.requestLayout()
            self.invalidate()
        }
    }

    fun getForeground(self: View) = self.getForegroundInfo().drawable

    fun onLayout(self: View, changed: Boolean) {
        val getForegroundInfo = self.getForegroundInfo()
        // OR keeps an earlier pending change until draw clears it.
        getForegroundInfo.boundsChanged = getForegroundInfo.boundsChanged or changed
    }

    fun onSizeChanged(self: View) {
        self.getForegroundInfo().boundsChanged = true
    }

    fun draw(self: View, canvas: Canvas) {
        val getForegroundInfo = self.getForegroundInfo()
        val foreground = getForegroundInfo.drawable

        if (foreground != null) {
            // Bounds are recomputed only after a size, layout, gravity or drawable change, and are
            // then kept in the drawable.
            if (getForegroundInfo.boundsChanged) {
                getForegroundInfo.boundsChanged = false
                val parentRight = self.right - self.left
                val parentBottom = self.bottom - self.top

                // For a 200x100 view with padding 10, this gives (0,0,200,100), the other branch
                // gives (10,10,190,90), and FILL gravity gives the drawable exactly that rect.
                if (getForegroundInfo.insidePadding) {
                    getForegroundInfo.selfBounds.set(0, 0, parentRight, parentBottom)
                } else {
                    getForegroundInfo.selfBounds.set(
                            self.paddingLeft,
                            self.paddingTop,
                            parentRight - self.paddingRight,
                            parentBottom - self.paddingBottom
                    )
                }

                Gravity.apply(getForegroundInfo.gravity, foreground.intrinsicWidth, foreground.intrinsicHeight,
                        getForegroundInfo.selfBounds, getForegroundInfo.overlayBounds)
                foreground.bounds = getForegroundInfo.overlayBounds
            }

            // The layouts call this after super.draw, so the foreground paints over the children.
            foreground.draw(canvas)
        }
    }

    fun drawableHotspotChanged(self: View, x: Float, y: Float) {
        self.getForegroundInfo().drawable?.setHotspot(x, y)
    }
}

package com.gardenor.util.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * A [LinearLayout] that can be used to draw a [foreground][Drawable].
 *
 * You can also change the gravity with which to lay out the overlay.
 * The default is Gravity.FILL. See [Gravity flags]
 *
 * You can define the foreground via a styled attribute android:foreground
 * in your layout XML file or using method [setForeground].
 * You can define the gravity via attribute android:foregroundGravity
 * in your layout XML file or using method [setForegroundGravity]
 *
 * The foreground drawable is laid out using the defined gravity.
 * for example, gravity = FILL will stretch it over the view,
 * gravity = TOP will display the foreground at the top section and so on...
 *
 * Also you can define whether the foreground also covers the padding area
 * by using foregroundInsidePadding xml attribute. (default = true)
 *
 * @attr R.styleable#ForegroundLayout_android_foreground
 * @attr R.styleable#ForegroundLayout_android_foregroundGravity
 * @attr R.styleable#ForegroundLayout_foregroundInsidePadding
 * */
open class ForegroundLinearLayout : LinearLayout {

    /**
     * Every constructor sends its style arguments to ForegroundCompat.init after the superclass is
     * built.
     */
    constructor(context: Context) : super(context) {
        init(null, 0, 0)
    }

    /**
     * The default for attrs clashes with the one-argument constructor, so a call with only a
     * context picks that one.
     */
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        init(attrs, 0, 0)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(attrs, defStyleAttr, 0)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        init(attrs, defStyleAttr, defStyleRes)
    }

    protected fun init(attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) =
            ForegroundCompat.init(this, attrs, defStyleAttr, defStyleRes)

    /**
     * Overrides the platform foreground, so the foreground is drawn by ForegroundCompat.draw.
     */
    override fun setForeground(foreground: Drawable?) = ForegroundCompat.setForeground(this, foreground)

    override fun setForegroundGravity(gravity: Int) = ForegroundCompat.setForegroundGravity(this, gravity)

    /**
     * Keeps the superclass result and also accepts the foreground drawable.
     */
    override fun verifyDrawable(who: Drawable) = ForegroundCompat.verifyDrawable(this, super.verifyDrawable(who), who)

    override fun jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState()
        ForegroundCompat.jumpDrawablesToCurrentState(this)
    }

    /**
     * The platform hook is older than the API level this lint check assumes.
     */
    @SuppressLint("NewApi")
    override fun drawableStateChanged() {
        super.drawableStateChanged()
        ForegroundCompat.drawableStateChanged(this)
    }

    /**
     * The changed flag is noted so the next draw recomputes foreground bounds.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        ForegroundCompat.onLayout(this, changed)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        ForegroundCompat.onSizeChanged(this)
    }

    /**
     * Super draws the background and the children first, then the foreground goes on top.
     */
    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        ForegroundCompat.draw(this, canvas)
    }

    @SuppressLint("NewApi")
    override fun drawableHotspotChanged(x: Float, y: Float) {
        super.drawableHotspotChanged(x, y)
        ForegroundCompat.drawableHotspotChanged(this, x, y)
    }
}

package com.gardenor.util.view

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import androidx.core.widget.NestedScrollView

/**
 * A [NestedScrollView] that never scrolls by itself to bring a child rectangle on screen.
 */
open class StableNestedScrollView : NestedScrollView {
    /**
     * Both shorter constructors pass down to the three-argument one with a null attrs and a zero
     * style.
     */
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    // No automatic scroll delta, whatever the requested rectangle.
    override fun computeScrollDeltaToGetChildRectOnScreen(rect: Rect?): Int = 0
}

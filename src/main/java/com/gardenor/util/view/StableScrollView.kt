package com.gardenor.util.view

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.widget.ScrollView

/**
 * ScrollView that keeps its scroll position when a child gains focus or asks to be shown.
 */
class StableScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ScrollView(context, attrs, defStyleAttr) {

    // Never scroll on its own to bring a focused child rect on screen
    override fun computeScrollDeltaToGetChildRectOnScreen(rect: Rect) = 0
}

/*
 * A bottom bar view that adds nothing to BaseBottomBar; its shorter constructors chain down,
 * passing null attributes and style 0.
 */
package com.gardenor.ccgsocle.views.bottombar

import android.content.Context
import android.util.AttributeSet

class BottomBar : BaseBottomBar {

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

}

/*
 * Clips its own background and children to the ticket outline from TicketShaper. It rebuilds the
 * cached path whenever its size changes, and getPath gives callers a fresh copy.
 */
package com.gardenor.ccgsocle.views.ticket

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.util.AttributeSet

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

import com.gardenor.ccgsocle.R

class TicketShapedForeground @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyleAttr: Int = 0
) : ConstraintLayout(
	context,
	attrs,
	defStyleAttr
) {

	var cutoutRadius: Float = 0f
	var radius: Float = 0f
	/**
	 * The path is built while width and height are still 0 and is rebuilt only on size changes, so
	 * radius and cutoutRadius must be set before layout to take effect.
	 */
	var shapePath: Path = getPath()

	init {
		setWillNotDraw(false)
	}

	fun setWhiteGradientPosition(top: Float, bottom: Float) {
		ConstraintSet().apply {
			clone(this@TicketShapedForeground)
			setGuidelinePercent(R.id.top_gradient, top)
			setGuidelinePercent(R.id.bottom_gradient, bottom)
		}
			.also { setConstraintSet(it) }
	}

	override fun draw(canvas: Canvas) {
		canvas.clipPath(shapePath)
		super.draw(canvas)
	}

	fun getPath(): Path = TicketShaper.getShape(height, width, radius, cutoutRadius)

	override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
		super.onSizeChanged(w, h, oldw, oldh)
		shapePath = getPath()
	}
}

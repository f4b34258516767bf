/*
 * An edit field that adds the shared asset-typeface support and forwards foreground drawing,
 * state, layout and hotspot callbacks to ForegroundCompat, with no underline handling. Every
 * constructor ends in init, which sets up the foreground before applying the customTypeface
 * attribute through the FontDelegate extension.
 */
package com.gardenor.util.view.font

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import com.gardenor.util.view.ForegroundCompat

open class FontEditText : AppCompatEditText {
	
	constructor(context: Context) : super(context) {
		// With null attrs and zero styles, the typeface step returns at once, and only the
		// ForegroundCompat setup runs.
		init(null, 0, 0)
	}
	
	constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
		init(attrs, androidx.appcompat.R.attr.editTextStyle, 0)
	}
	
	constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
		init(attrs, defStyle, 0)
	}
	
	protected fun init(attrs: AttributeSet?, defStyle: Int, defStyleRes: Int) {
		ForegroundCompat.init(this, attrs, defStyle, defStyleRes)
		// Resolves to the two-argument TextView.init extension, not this method, because the
		// parameter counts differ.
		init(attrs, defStyle)
	}

	override fun setForeground(foreground: Drawable?) = ForegroundCompat.setForeground(this, foreground)

	override fun setForegroundGravity(foregroundGravity: Int) = ForegroundCompat.setForegroundGravity(this, foregroundGravity)

	override fun verifyDrawable(who: Drawable) = ForegroundCompat.verifyDrawable(this, super.verifyDrawable(who), who)

	override fun jumpDrawablesToCurrentState() {
		super.jumpDrawablesToCurrentState()
		ForegroundCompat.jumpDrawablesToCurrentState(this)
	}

	override fun drawableStateChanged() {
		super.drawableStateChanged()
		ForegroundCompat.drawableStateChanged(this)
	}

	override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
		super.onLayout(changed, left, top, right, bottom)
		ForegroundCompat.onLayout(this, changed)
	}

	override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
		super.onSizeChanged(w, h, oldw, oldh)
		ForegroundCompat.onSizeChanged(this)
	}

	/**
	 * ForegroundCompat.draw runs after the field's own drawing, so anything it paints lands over
	 * the content.
	 */
	override fun draw(canvas: Canvas) {
		super.draw(canvas)
		ForegroundCompat.draw(this, canvas)
	}

	override fun drawableHotspotChanged(x: Float, y: Float) {
		super.drawableHotspotChanged(x, y)
		ForegroundCompat.drawableHotspotChanged(this, x, y)
	}

	fun setCustomTypeface(path: String) {
		// An unloadable path leaves the current typeface unchanged, with no error.
		setTypefaceFromAssets(path)
	}
	
}

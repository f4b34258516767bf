/*
 * A checkbox that gets the same asset-typeface and underline support as the other Font widgets,
 * and sends its foreground callbacks to ForegroundCompat. Constructors feed init, which reads the
 * underlined attribute after the typeface is set. The flag then decides whether setText wraps each
 * new label in a SpannableString with a full-length UnderlineSpan. The public underlined property
 * switches the flag and pushes the current text back through setText.
 */
package com.gardenor.util.view.font

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.util.AttributeSet
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import com.gardenor.util.R
import com.gardenor.util.view.ForegroundCompat

open class FontCheckbox : AppCompatCheckBox {
	
	constructor(context: Context) : super (context) {
		init(null, 0, 0)
	}
	
	constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
		// checkboxStyle is the default style attribute when inflating from XML without an explicit
		// style.
		init(attrs, androidx.appcompat.R.attr.checkboxStyle, 0)
	}
	
	constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
		init(attrs, defStyle, 0)
	}
	
	protected fun init(attrs: AttributeSet?, defStyle: Int, defStyleRes: Int) {
		ForegroundCompat.init(this, attrs, defStyle, defStyleRes)
		// Resolves to the FontDelegate TextView.init extension, because it has two parameters and
		// this method has three.
		init(attrs, defStyle)
		_underlined = context.obtainStyledAttributes(attrs, R.styleable.FontTextView, defStyle, 0).let { a ->
			a.getBoolean(R.styleable.FontTextView_underlined, false).also {
				a.recycle()
			}
		}
		
		// Re-apply the text so the underline span gets added
		if (_underlined && text != null) {
			// The label set during super construction saw _underlined as false, so it is sent
			// again to pick up the span.
			text = text
		}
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

	override fun draw(canvas: Canvas) {
		super.draw(canvas)
		ForegroundCompat.draw(this, canvas)
	}

	override fun drawableHotspotChanged(x: Float, y: Float) {
		super.drawableHotspotChanged(x, y)
		ForegroundCompat.drawableHotspotChanged(this, x, y)
	}

	fun setCustomTypeface(path: String) {
		setTypefaceFromAssets(path)
	}

	/**
	 * The setter removes the span stored here. Each setText replaces it, so only the most recent
	 * span is tracked.
	 */
	private var underlineSpan: UnderlineSpan? = null
	private var _underlined: Boolean = false

	var underlined: Boolean
		get() = _underlined
		set(value) {
			// An unchanged value returns early, so the text is not rebuilt.
			if (value == _underlined) return
			_underlined = value
			text = text?.let {
				if (value) {
					it
				} else {
					// With _underlined already false, this span-free copy passes through setText
					// untouched.
					SpannableString.valueOf(it).apply { removeSpan(underlineSpan) }
				}
			}
		}
	
	override fun setText(text: CharSequence?, type: TextView.BufferType?) {
		val newText: CharSequence? = if (_underlined) {
			text?.let {
				SpannableString.valueOf(it)?.apply {
					val uSpan = UnderlineSpan().also { underlineSpan = it }
					// The span covers the whole label: for "Agree" that is 0 to 5.
					setSpan(uSpan, 0, it.length, 0)
				}
			}
		} else {
			text
		}

		super.setText(newText, type)
	}
	
}

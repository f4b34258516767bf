/*
 * A text view that can underline its whole text and hands foreground drawable handling to
 * ForegroundCompat. The underline flag is read from the underlined styleable attribute in init and
 * can be toggled later through the underlined property. While the flag is on, every text passed to
 * setText is wrapped in a SpannableString with an UnderlineSpan covering its full length. Each
 * drawing, layout and drawable-state callback calls super first and then forwards to the matching
 * ForegroundCompat method.
 */
package com.gardenor.util.view.font

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.gardenor.util.R
import com.gardenor.util.view.ForegroundCompat

/**
 * @see FontDelegate
 */
open class FontTextView : AppCompatTextView {

    constructor(context: Context) : super(context) {
        init(attrs = null, defStyleAttr = 0, defStyleRes = 0)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(attrs, android.R.attr.textViewStyle, 0)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(attrs, defStyleAttr, 0)
    }

    private var _underlined: Boolean = false
    private var underlineSpan: UnderlineSpan? = null

    var underlined
        get() = _underlined
        set(underlined) {
            // Turning the flag off removes the stored span from the current text, wrapped through
            // SpannableString.valueOf. Turning it on just re-sets the text so setText adds a fresh
            // span. Setting the same value again does nothing.
            if (underlined != _underlined) {
                _underlined = underlined
                var text: CharSequence = text
                if (!_underlined) {
                    text = SpannableString.valueOf(text).apply {
                        removeSpan(underlineSpan)
                    }
                }
                setText(text)
            }
        }

    protected fun init(attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) {
        ForegroundCompat.init(this, attrs, defStyleAttr, defStyleRes)
        init(attrs, defStyleAttr)
        // The attribute defaults to false, and the TypedArray is recycled right after the single
        // read.
        _underlined = context.obtainStyledAttributes(attrs, R.styleable.FontTextView, defStyleAttr, 0)
            .run {
                getBoolean(R.styleable.FontTextView_underlined, false).also {
                    recycle()
                }
            }
        // The superclass constructor sets any XML text before _underlined is read here, so that
        // text has no span yet. Assigning it again sends it back through setText with the flag now
        // on.
        if (_underlined && text != null){
            text = text
        }
    }

    override fun setForeground(d: Drawable?) = ForegroundCompat.setForeground(this, d)

    override fun setForegroundGravity(foregroundGravity: Int) =
        ForegroundCompat.setForegroundGravity(this, foregroundGravity)

    override fun verifyDrawable(
        who: Drawable,
    ): Boolean = ForegroundCompat.verifyDrawable(this, super.verifyDrawable(who), who)

    override fun jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState()
        ForegroundCompat.jumpDrawablesToCurrentState(this)
    }

    override fun drawableStateChanged() {
        super.drawableStateChanged()
        ForegroundCompat.drawableStateChanged(this)
    }

    override fun onLayout(
        changed: Boolean,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
    ) {
        super.onLayout(changed, left, top, right, bottom)
        ForegroundCompat.onLayout(this, changed)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        ForegroundCompat.onSizeChanged(this)
    }

    /**
     * ForegroundCompat is called after super.draw, so anything it paints lands over the text that
     * is already drawn.
     */
    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        ForegroundCompat.draw(this, canvas)
    }

    override fun drawableHotspotChanged(x: Float, y: Float) {
        super.drawableHotspotChanged(x, y)
        ForegroundCompat.drawableHotspotChanged(this, x, y)
    }

    fun setCustomTypeface(path: String) = setTypefaceFromAssets(path)

    /**
     * While underlined, a non-null text such as "Hello" gets one UnderlineSpan over 0..5. That
     * span is kept in underlineSpan so the underlined setter can remove it later. Null text, and
     * any text while not underlined, pass through unchanged.
     */
    override fun setText(text: CharSequence?, type: BufferType?) {
        super.setText(
            if (_underlined) {
                text?.let {
                    SpannableString.valueOf(text).also { spannable ->
                        underlineSpan = UnderlineSpan().also { span ->
                            spannable.setSpan(span, 0, spannable.length, 0)
                        }
                    }
                }
            } else {
                text
            },
            type,
        )
    }
}

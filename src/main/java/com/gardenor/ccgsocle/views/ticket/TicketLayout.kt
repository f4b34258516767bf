/*
 * A custom ticket-shaped card that inflates its own layout, moves later children into a
 * TicketShapedForeground inset by a fixed margin, and paints a shadow of the foreground's outline
 * into a separate image view. The shadow is cached in a bitmap and rebuilt after draw() only while
 * isShadowDirty is set. Size changes, direct property updates and each animation frame set that
 * flag. Data binding adapters switch between the normal and accentuated shadow presets and load
 * the poster.
 */
package com.gardenor.ccgsocle.views.ticket

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.databinding.BindingAdapter

import com.bumptech.glide.Glide
import com.gardenor.ccgsocle.R

class TicketLayout @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyleAttr: Int = 0
) : ConstraintLayout(
	context,
	attrs,
	defStyleAttr
) {

	private var shadow: Bitmap? = null
	private var shadowPaint = Paint(Paint.ANTI_ALIAS_FLAG)
	private var shadowRadius =
		context.resources.getDimension(R.dimen.shadow_default_radius)
	private var shadowOffset =
		context.resources.getDimension(R.dimen.shadow_default_x_translation)
	private var shadowAlpha =
		context.resources.getInteger(R.integer.shadow_default_alpha)
	private var shadowColor = ContextCompat.getColor(context, R.color.shadow_default_color)

	/**
	 * This margin is applied on every side of the foreground so the shadow has room to spread. For
	 * example, a 4 px offset plus a 12 px accentuated radius gives a 16 px inset, and
	 * generateShadow shifts the path by the same amount.
	 */
	private val foregroundPadding = (context.resources.getDimensionPixelSize(R.dimen.shadow_default_x_translation)
			+ context.resources.getDimensionPixelSize(R.dimen.shadow_accentuaded_radius))

	private val foreground: TicketShapedForeground
	private val shadowView: ImageView
	private val poster: ImageView
	private val gradient: View
	private val whiteForeground: View
	/**
	 * It stays unassigned until the end of init, so it reads false while view_ticket is inflated
	 * into this layout. Those inflated views are added directly to this layout, and only views
	 * added after init go into the foreground.
	 */
	var containerReady: Boolean

	var isShadowDirty = true

	init {
		val attributes = context.obtainStyledAttributes(attrs, R.styleable.TicketLayout)
		LayoutInflater.from(context).inflate(R.layout.view_ticket, this)
		foreground = findViewById<TicketShapedForeground>(R.id.fl_container).apply {
			val innerLayoutParams = layoutParams as ConstraintLayout.LayoutParams
			innerLayoutParams.setMargins(
				foregroundPadding,
				foregroundPadding,
				foregroundPadding,
				foregroundPadding
			)
			// Styleable values are read by index. The dimension ratio is overridden only when
			// index 1 is set, while both radii fall back to 0. A cutout of 0 lets TicketShaper
			// derive the notch from the width.
			if (attributes.hasValue(1)) {
				innerLayoutParams.dimensionRatio = attributes.getString(1)
			}
			layoutParams = innerLayoutParams
			radius = attributes.getDimension(4, 0f)
			cutoutRadius = attributes.getDimension(0, 0f)
		}
		shadowView = findViewById(R.id.view_shadow)
		poster = findViewById(R.id.iv_poster)
		gradient = findViewById(R.id.gradient)
		whiteForeground = findViewById(R.id.white_foreground)
		foreground.setWhiteGradientPosition(
			attributes.getFloat(3, 0.5f),
			attributes.getFloat(2, 0.6f)
		)
		containerReady = true
		// A ViewGroup that does not draw skips draw(), and that would stop generateShadow from
		// ever running.
		setWillNotDraw(false)
		attributes.recycle()
	}

	override fun draw(canvas: Canvas) {
		super.draw(canvas)
		// This runs after the children are drawn and does nothing unless the shadow is dirty and
		// the shadow view has been laid out.
		generateShadow()
	}

	override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
		super.onSizeChanged(w, h, oldw, oldh)
		isShadowDirty = true
	}

	private fun setShadowProperties(
		radius: Float = shadowRadius,
		offset: Float = shadowOffset,
		color: Int = shadowColor,
		alpha: Int = shadowAlpha,
		onFinish: (() -> Unit)?
	) {
		// With no callback the values change at once. With a callback they are interpolated by a
		// ValueAnimator with its default duration. Both presets always pass a callback and never
		// pass an offset, so they always animate and keep the current offset.
		if (onFinish == null) {
			shadowRadius = radius
			shadowOffset = offset
			shadowColor = color
			shadowAlpha = alpha
			isShadowDirty = true
		} else {
			val initialRadius = shadowRadius
			val initialOffset = shadowOffset
			val initialColor = shadowColor
			val initialAlpha = shadowAlpha
			ValueAnimator.ofFloat(0f, 1f).apply {
				addUpdateListener {
					// Each field moves linearly from its starting value; for example, a radius
					// going from 4 to 12 at fraction 0.25 gives 4 + 8 × 0.25 = 6.
					shadowRadius = initialRadius + (radius - initialRadius) * it.animatedFraction
					shadowOffset = initialOffset + (offset - initialOffset) * it.animatedFraction
					shadowColor = (initialColor + (color - initialColor) * it.animatedFraction).toInt()
					shadowAlpha = (initialAlpha + (alpha - initialAlpha) * it.animatedFraction).toInt()
					// Marking the shadow dirty and invalidating on each frame makes draw()
					// regenerate it with that frame's values.
					isShadowDirty = true
					invalidate()
				}
				addListener(object : AnimatorListenerAdapter() {
					override fun onAnimationEnd(animation: Animator) {
						super.onAnimationEnd(animation)
						onFinish()
					}
				})
			}.start()
		}
		// Called once right away; during the animation, each frame asks for a draw, which picks it up.
		generateShadow()
	}

	// Renders the foreground's ticket shape into an alpha bitmap with a shadow layer.
	private fun generateShadow() {
		// A width of 0 means the shadow view is not laid out yet and no bitmap can be created, so
		// the flag stays set until a later draw.
		if (isShadowDirty && shadowView.width > 0) {
			// The bitmap is reused and cleared while the shadow view keeps its size, and recreated
			// when it changes.
			shadow?.takeIf { it.width == shadowView.width && it.height == shadowView.height }
				?.apply { eraseColor(Color.TRANSPARENT) } ?: Bitmap.createBitmap(
				shadowView.width,
				shadowView.height,
				Bitmap.Config.ALPHA_8
			).also { shadow = it }
			shadowPaint.colorFilter = PorterDuffColorFilter(Color.TRANSPARENT, PorterDuff.Mode.SRC_IN)
			shadowPaint.alpha = shadowAlpha
			shadowPaint.setShadowLayer(shadowRadius, shadowOffset, shadowOffset, shadowColor)
			shadow?.let { Canvas(it) }
				?.run {
					// getPath builds a new path each time, so offsetting it leaves the
					// foreground's clip path unchanged. The shift matches the margins set in init.
					foreground.getPath().apply { offset(foregroundPadding.toFloat(), foregroundPadding.toFloat()) }
						.also { drawPath(it, shadowPaint) }
				}
			shadowView.setImageBitmap(shadow)
			isShadowDirty = false
		}
	}

	fun applyAccentuatedShadowAnimated(onFinish: (() -> Unit)? = null) {
		// The optional onFinish is wrapped in a non-null lambda, and that lambda is what makes
		// setShadowProperties animate even when the caller passes nothing.
		setShadowProperties(
			radius = context.resources.getDimension(R.dimen.shadow_accentuaded_radius),
			color = ContextCompat.getColor(context, R.color.shadow_accentuated_color),
			alpha = context.resources.getInteger(R.integer.shadow_accentuated_alpha)
		) {
			onFinish?.invoke()
		}
	}

	fun applyNormalShadowAnimated(onFinish: (() -> Unit)? = null) {
		setShadowProperties(
			radius = context.resources.getDimension(R.dimen.shadow_default_radius),
			color = ContextCompat.getColor(context, R.color.shadow_default_color),
			alpha = context.resources.getInteger(R.integer.shadow_default_alpha)
		) {
			onFinish?.invoke()
		}
	}

	// Once the layout is inflated, children are placed inside the shaped foreground.
	override fun addView(child: View?) {
		if (containerReady) foreground.addView(child) else super.addView(child)
	}

	override fun addView(child: View?, index: Int) {
		if (containerReady) foreground.addView(child, index) else super.addView(child, index)
	}

	override fun addView(child: View?, params: ViewGroup.LayoutParams?) {
		if (containerReady) foreground.addView(child, params) else super.addView(child, params)
	}

	override fun addView(child: View?, width: Int, height: Int) {
		if (containerReady) foreground.addView(child, width, height) else super.addView(child, width, height)
	}

	override fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams?) {
		if (containerReady) foreground.addView(child, index, params) else super.addView(child, index, params)
	}

	companion object {

        @JvmStatic
		@BindingAdapter("ticket_poster_url")
		fun setPosterUrl(view: TicketLayout, url: String?) {
			val imageView: ImageView = view.findViewById(R.id.iv_poster)
			val placeholder = view.context.resources.getDrawable(R.drawable.img_poster_placeholder, null)

			// A non-empty URL is loaded into the poster by Glide. A null or empty URL sets the
			// placeholder as the view's background instead of its image.
			if (!url.isNullOrEmpty()) {
				Glide.with(view.context).load(url).into(imageView)
			} else {
				imageView.background = placeholder
			}
		}

        @JvmStatic
		@BindingAdapter("shadow_accentuated")
		fun setShadowAccentuated(view: TicketLayout, accentuated: Boolean) {
			// Every binding, including the first one, runs an animated transition to the chosen
			// preset.
			if (accentuated) view.applyAccentuatedShadowAnimated() else view.applyNormalShadowAnimated()
		}
	}
}

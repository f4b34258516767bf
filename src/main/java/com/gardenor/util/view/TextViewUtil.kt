/*
 * Measures a TextView's text and styles parts of it with spans. Height and line counts come from
 * the view's own layout, or from a StaticLayout built to match the view's alignment, spacing and
 * font padding if the view has no layout yet. Every span helper goes through setSubtextSpan. With
 * a null spannable it first sets the view's text to fullText; passing an earlier result instead
 * stacks spans without touching the view. setFont applies a font resource from a callback.
 */
@file:JvmName("TextViewUtil")

package com.gardenor.util.view

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.text.Layout
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.StaticLayout
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.Gravity
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.FontRes
import androidx.core.content.res.ResourcesCompat

/**
 * Measures the whole text as one unwrapped line and adds the horizontal padding, truncating the
 * float width to Int.
 */
fun TextView.measureTextWidth(): Int =
    if (text.isNullOrEmpty()) {
        0
    } else {
        paint.measureText(text, 0, length()).toInt() +
                paddingLeft +
                paddingRight
    }

/**
 * Maps the view's textAlignment to a Layout alignment. In the gravity case only the relative
 * horizontal bits are kept, and LEFT and RIGHT are treated like START and END.
 */
@SuppressLint("RtlHardcoded")
private fun getLayoutAlignment(view: TextView): Layout.Alignment =
    when (view.textAlignment) {
        TextView.TEXT_ALIGNMENT_CENTER -> Layout.Alignment.ALIGN_CENTER
        TextView.TEXT_ALIGNMENT_TEXT_START -> Layout.Alignment.ALIGN_NORMAL
        TextView.TEXT_ALIGNMENT_TEXT_END -> Layout.Alignment.ALIGN_OPPOSITE
        TextView.TEXT_ALIGNMENT_VIEW_START -> Layout.Alignment.ALIGN_NORMAL
        TextView.TEXT_ALIGNMENT_VIEW_END -> Layout.Alignment.ALIGN_OPPOSITE
        TextView.TEXT_ALIGNMENT_GRAVITY -> when (view.gravity and Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK) {
            Gravity.START, Gravity.LEFT -> Layout.Alignment.ALIGN_NORMAL
            Gravity.END, Gravity.RIGHT -> Layout.Alignment.ALIGN_OPPOSITE
            Gravity.CENTER_HORIZONTAL -> Layout.Alignment.ALIGN_CENTER
            else -> Layout.Alignment.ALIGN_NORMAL
        }
        else -> Layout.Alignment.ALIGN_NORMAL
    }

/**
 * Returns null for empty text, so callers fall back to 0.
 */
private fun createFakeLayout(view: TextView, width: Int): Layout? =
    if (view.text.isNullOrEmpty()) {
        null
    } else {
        StaticLayout.Builder.obtain(
            view.text, 0, view.text.length, view.paint, width
        ).apply {
            setAlignment(getLayoutAlignment(view))
            setLineSpacing(view.lineSpacingExtra, view.lineSpacingMultiplier)
            setIncludePad(view.includeFontPadding)
        }.build()
    }

fun TextView.measureTextHeight(width: Int): Int =
    if (text.isNullOrEmpty()) {
        0
    } else {
        // The view's existing layout wins over the width argument, which is used only when the
        // view has no layout yet.
        val layout = layout ?: createFakeLayout(this, width)
        layout?.height ?: 0
    }

fun TextView.countLines(width: Int): Int =
    if (text.isNullOrEmpty()) {
        0
    } else {
        // Same fallback as measureTextHeight: an existing layout ignores width.
        val layout = layout ?: createFakeLayout(this, width)
        layout?.lineCount ?: 0
    }

private fun setSubtextSpan(
    view: TextView,
    spannable: Spannable? = null,
    fullText: String,
    subText: String,
    span: Any
): Spannable {
    // With no spannable, the view's text is set to fullText and read back before being wrapped.
    // With a spannable, the view is left alone and the indices from fullText must match that
    // spannable's content.
    val fullSpannable =
        spannable ?: SpannableString.valueOf(view.run { text = fullText; text })
    // Only the first occurrence is styled. If subText is absent, the text is left unstyled.
    val begin = fullText.indexOf(subText)

    // For example, fullText "Hello world" and subText "world" give begin 6 and end 11.
    // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge unstyled.
    if (begin >= 0) fullSpannable.setSpan(span, begin, begin + subText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

    return fullSpannable
}

fun setTextColor(view: TextView, fulltext: String, subtext: String, @ColorInt newColor: Int): Spannable =
    setTextColor(view, null, fulltext, subtext, newColor)

fun setTextColor(
    view: TextView,
    spannable: Spannable? = null,
    fulltext: String,
    subtext: String,
    @ColorInt newColor: Int
): Spannable =
    view.setColoredText(spannable, fulltext, subtext, newColor)

fun setTextBold(view: TextView, fulltext: String, subtext: String): Spannable =
    setTextBold(view, null, fulltext, subtext)

fun setTextBold(view: TextView, spannable: Spannable? = null, fulltext: String, subtext: String): Spannable =
    view.setBoldText(spannable, fulltext, subtext)

fun TextView.setColoredText(fullText: String, subText: String, @ColorInt newColor: Int): Spannable =
    setColoredText(null, fullText, subText, newColor)

fun TextView.setColoredText(spannable: Spannable? = null, fullText: String, subText: String, @ColorInt newColor: Int): Spannable =
    setSubtextSpan(this, spannable, fullText, subText, ForegroundColorSpan(newColor))

fun TextView.setBoldText(fullText: String, subText: String): Spannable =
    setBoldText(null, fullText, subText)

fun TextView.setBoldText(spannable: Spannable? = null, fullText: String, subText: String): Spannable =
    setSubtextSpan(this, spannable, fullText, subText, StyleSpan(Typeface.BOLD))

fun TextView.setItalicText(spannable: Spannable? = null, fullText: String, subText: String): Spannable =
    setSubtextSpan(this, spannable, fullText, subText, StyleSpan(Typeface.ITALIC))

fun TextView.setTextSize(fullText: String, subText: String, size: Int): Spannable =
    setTextSize(null, fullText, subText, size)

/**
 * AbsoluteSizeSpan with dip false reads size as pixels.
 */
fun TextView.setTextSize(spannable: Spannable? = null, fullText: String, subText: String, size: Int): Spannable =
    setSubtextSpan(this, spannable, fullText, subText, AbsoluteSizeSpan(size, false))

fun TextView.setFont(@FontRes fontId: Int) {
    // Zero clears the typeface, so the view falls back to the default.
    if (fontId == 0) {
        typeface = null
    } else {
        // Passing a null handler makes the callback run on the main thread. If loading fails, the
        // current typeface is kept.
        ResourcesCompat.getFont(
            context,
            fontId,
            object : ResourcesCompat.FontCallback() {
                override fun onFontRetrieved(typeface: Typeface) {
                    this@setFont.typeface = typeface
                }

                override fun onFontRetrievalFailed(reason: Int) {
                }
            },
            null
        )
    }
}

/*
 * Extension functions that wrap a character sequence in a Spannable and attach one style span
 * (underline, bold, italic, strikethrough or foreground color) over a range that defaults to the
 * whole text. Every public function goes through addSpan. The color-resource overload first
 * resolves the resource to a color int, then calls the int overload.
 */
@file:JvmName("SpannableUtil")

package com.gardenor.util.string

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/**
 * SpannableString.valueOf returns the receiver itself when it is already a SpannableString, so
 * chained calls stack spans on one object. Flags 0 sets no span flags.
 */
private fun CharSequence.addSpan(span: Any, start: Int, end: Int): Spannable {
    return SpannableString.valueOf(this).apply {
        setSpan(span, start, end, 0)
    }
}

@JvmOverloads
fun CharSequence.underline(start: Int = 0, end: Int = length) =
    addSpan(UnderlineSpan(), start, end)

@JvmOverloads
fun CharSequence.bold(start: Int = 0, end: Int = length) =
    addSpan(StyleSpan(Typeface.BOLD), start, end)

@JvmOverloads
fun CharSequence.italic(start: Int = 0, end: Int = length) =
    addSpan(StyleSpan(Typeface.ITALIC), start, end)

@JvmOverloads
fun CharSequence.strikethrough(start: Int = 0, end: Int = length) =
    addSpan(StrikethroughSpan(), start, end)

@JvmOverloads
fun CharSequence.color(@ColorInt color: Int, start: Int = 0, end: Int = length) =
    addSpan(ForegroundColorSpan(color), start, end)

@JvmOverloads
fun CharSequence.color(context: Context, @ColorRes colorRes: Int, start: Int = 0, end: Int = length) =
    color(ContextCompat.getColor(context, colorRes), start, end)

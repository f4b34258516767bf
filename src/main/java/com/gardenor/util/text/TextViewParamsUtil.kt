/*
 * Applies an EasyTextUiParams to a TextView. Null params hide the view. Otherwise the view is
 * shown, and each non-null field overrides the matching view property while null fields leave it
 * unchanged.
 */
@file:JvmName("TextViewParamsUtil")

package com.gardenor.util.text

import android.graphics.PorterDuff
import android.view.View
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.gardenor.util.compat.CompatUtil
import com.gardenor.util.resource.FontUtil

fun TextView.applyParams(params: EasyTextUiParams?) {
    if (params == null) {
        visibility = View.GONE
    } else {
        visibility = View.VISIBLE
        // A null field does not clear the view's current value.
        params.text?.let {
            text = it
        }
        params.textColor?.let {
            setTextColor(it)
        }
        params.textFontQuery?.let {
            FontUtil.getFont(context, it, FontUtil.FontRequestTextView(this))
        }
        // The drawable is set before the color is handled, so a backgroundColor in the same params
        // applies to this new drawable.
        params.background?.let {
            background = ResourcesCompat.getDrawable(
                        resources,
                        it,
                        context.theme
                    )
        }
        params.backgroundColor?.let {
            val bg = background
            // When a background exists, the color is applied to it as a color filter in SRC mode.
            // With no background, the color is set as a plain background.
            if (bg != null) {
                CompatUtil.setColorFilter(bg, it, PorterDuff.Mode.SRC)
            } else {
                setBackgroundColor(it)
            }
        }
    }
}

/*
 * Small helpers for resource colors, view backgrounds and HTML text.
 */
package com.gardenor.ccgsocle.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spanned;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

public class ResourceUtil {

    // Hex color without the leading alpha byte
    public static String getColorForHtml(Context context, @ColorRes int resId) {
        // %X prints the ARGB int in upper-case hex, for example opaque 0xFF336699 becomes
        // "FF336699", and substring(2) leaves "336699".
        return String.format("%X", ContextCompat.getColor(context, resId)).substring(2);
    }

    public static void setBackground(View view, Drawable background) {
        view.setBackground(background);
    }

    public static Spanned getSpannedFromHtml(String text) {
        // This two-argument Html.fromHtml overload requires API level 24 or higher.
        return Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY);
    }
}

/*
 * Text view with two extra typeface setters. One loads a font by asset path and caches it in a
 * static map shared by all instances, so each font file is loaded at most once per process. The
 * other loads a font resource through ResourcesCompat. Either way, a font that cannot be found
 * leaves the current typeface unchanged.
 */
package com.gardenor.webediads.player.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.res.ResourcesCompat;

import java.util.HashMap;

public class TypeFacedTextView extends AppCompatTextView {

    private static final String TAG = "TypeFacedTextView";
    private static final HashMap<String, Typeface> typefaces;

    static {
        typefaces = new HashMap<String, Typeface>();
    }

    public TypeFacedTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public TypeFacedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TypeFacedTextView(Context context) {
        super(context);
    }

    public void setTypeface(String fontName) {
        // Failed loads are not stored, so a missing font is tried again on every call.
        if (!typefaces.containsKey(fontName)) {
            try {
                typefaces.put(fontName, Typeface.createFromAsset(getContext().getAssets(), fontName));
            } catch (RuntimeException exception) {
                // font not found in assets: the current typeface is kept
            }
        }

        if (typefaces.containsKey(fontName)) {
            setTypeface(typefaces.get(fontName));
        }
    }

    public void setTypeface(int fontResId) {
        // A missing resource id is ignored, which keeps the current typeface.
        try {
            setTypeface(ResourcesCompat.getFont(getContext(), fontResId));
        } catch (Resources.NotFoundException exception) {
        }
    }
}

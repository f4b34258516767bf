/*
 * Shared font helpers for the Font widgets. An init extension reads customTypeface from XML
 * attributes, and asset paths become Typeface objects through a ContextualSimpleCache built on the
 * application context's assets. Load failures yield null instead of throwing.
 */
@file:JvmName("FontDelegate")

package com.gardenor.util.view.font

import android.content.Context
import android.graphics.Typeface
import android.os.Parcelable
import android.util.AttributeSet
import android.widget.TextView
import com.gardenor.util.R
import com.gardenor.util.collection.ContextualSimpleCache

private const val TAG = "FontDelegate"

private val typefaceCache = ContextualSimpleCache<String, Typeface> { context, assetPath ->
	Typeface.createFromAsset(context.applicationContext.assets, assetPath)
}

fun TextView.init(attrs: AttributeSet?, defStyle: Int) {
	if (attrs == null) return
	// Skipped in the layout editor preview, so no asset font is loaded there.
	if (isInEditMode) return

	context.obtainStyledAttributes(attrs, R.styleable.FontTextView, defStyle, 0).also { a ->
		a.getString(R.styleable.FontTextView_customTypeface)?.let { path ->
			setTypefaceFromAssets(path)
		}
		a.recycle()
	}
}

// Returns null when the typeface can't be loaded
fun fromAssets(context: Context, fontAssetPath: String): Typeface? = try {
	typefaceCache[context, fontAssetPath]
} catch (e: Exception) {
	null
}

fun TextView.setTypefaceFromAssets(fontAssetPath: String) {
	// Leaves the current typeface in place when loading fails.
	fromAssets(context, fontAssetPath)?.let { typeface = it }
}

fun onSaveInstanceState(superState: Parcelable?): Parcelable? {
	return superState
}

/*
 * Shows or hides the soft keyboard through the input method manager. The activity and fragment
 * variants first pick a target view. The fragment variants do nothing unless the fragment has both
 * a view and a context.
 */
@file:JvmName("KeyboardUtil")

package com.gardenor.util.io

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

fun Context.closeKeyboard(view: View) {
	// Hiding needs only the view's window token, not focus.
	ContextCompat.getSystemService(this, InputMethodManager::class.java)?.hideSoftInputFromWindow(view.windowToken, 0)
}

fun Context.openKeyboard(view: View) {
	ContextCompat.getSystemService(this, InputMethodManager::class.java)?.showSoftInput(view, 0)
}

// Focused view, else the content view, else a throwaway view
private fun getViewForKeyboard(activity: Activity) = activity.currentFocus ?: activity.findViewById<View>(android.R.id.content) ?: View(activity)


fun Activity.closeKeyboard() {
	closeKeyboard(getViewForKeyboard(this))
}

fun Activity.openKeyboard() {
	openKeyboard(getViewForKeyboard(this))
}

fun Fragment.closeKeyboard() {
	view?.let { view -> context?.closeKeyboard(view) }
}

fun Fragment.openKeyboard() {
	view?.let { view -> context?.openKeyboard(view) }
}

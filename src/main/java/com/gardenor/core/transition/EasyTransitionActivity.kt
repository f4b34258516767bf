/*
 * Base activity that hands shared-element transition setup to a delegate: the delegate runs before
 * super.onCreate and again after the single-argument onSaveInstanceState, and subclasses can
 * supply another delegate or return false to skip both calls.
 */
package com.gardenor.core.transition

import android.os.Bundle
import android.os.PersistableBundle
import androidx.appcompat.app.AppCompatActivity
import com.gardenor.core.transition.delegates.EasyTransitionActivityDelegate

open class EasyTransitionActivity : AppCompatActivity() {

	protected open fun getEasyTransitionDelegate() = EasyTransitionActivityDelegate()
	/**
	 * lazy defers the factory call until onCreate first reads it, so a subclass override is used
	 * and called at most once.
	 */
	private val transitionDelegate by lazy { getEasyTransitionDelegate() }

	override fun onCreate(savedInstanceState: Bundle?) {
		if (enableSharedElementTransition()) {
			transitionDelegate.beforeOnCreate(this)
		}

		super.onCreate(savedInstanceState)
	}

	override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
		super.onSaveInstanceState(outState, outPersistentState)
	}

	override fun onSaveInstanceState(outState: Bundle) {
		super.onSaveInstanceState(outState)
		if (enableSharedElementTransition()) {
			transitionDelegate.onSaveInstanceState(this)
		}
	}

	protected open fun enableSharedElementTransition(): Boolean {
		return true
	}
}

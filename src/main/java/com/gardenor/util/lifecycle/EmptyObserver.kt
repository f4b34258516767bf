/*
 * Observer whose onChanged ignores every value, shared as a singleton.
 */
package com.gardenor.util.lifecycle

import androidx.lifecycle.Observer

internal object EmptyObserver : Observer<Any?> {
    override fun onChanged(t: Any?) = Unit
}

/*
 * Single-method interface, so a lambda can mutate layout params of type P.
 */
package com.gardenor.util.view

import android.view.ViewGroup

fun interface LayoutParamsUpdater<P : ViewGroup.LayoutParams> {
    fun updateLayoutParams(params: P)
}

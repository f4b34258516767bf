/*
 * Gives callers a companion-object call that forwards to the TextView.applyParams extension.
 */
package com.gardenor.util.text

import android.widget.TextView

class EasyTextUiView {
    companion object {
        fun applyParams(
            textView: TextView,
            params: EasyTextUiParams?
        ) {
            textView.applyParams(params)
        }
    }
}

package com.gardenor.webediads.player.util

import android.content.res.ColorStateList

/** State and color lists must have the same size. */
class ColorStateListBuilder {

    private val states = mutableListOf<IntArray>()
    private val colors = mutableListOf<Int>()

    /**
     * Each state pairs with the color at the same index. The first matching state wins.
     */
    fun add(state: IntArray, color: Int) {
        states.add(state)
        colors.add(color)
    }

    fun build() = ColorStateList(states.toTypedArray(), colors.toIntArray())
}

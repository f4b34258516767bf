@file:JvmName("ViewUtil")

package com.gardenor.util.view

import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.core.view.descendants

/**
 * Find the first child view that matches the provided predicate.
 *
 * @param predicate Function to run on every view of the [ViewGroup].
 * @return A [View] matching the predicate or null if no child matches.
 */
inline fun ViewGroup.firstOrNull(predicate: View.() -> Boolean): View? {
    return children.firstOrNull(predicate)
}

/**
 * All the [View]s below the [ViewGroup], its children and their own children, recursively.
 */
@get:JvmSynthetic
val ViewGroup.recursiveChildren: Sequence<View>
    get() = descendants

@JvmSynthetic
fun setWidth(view: View, width: Int) {
    // Throws if the view has no layout params yet, for example before it is attached or given
    // params.
    val layoutParams = view.layoutParams as ViewGroup.LayoutParams
    layoutParams.width = width
    // Reassigning the params is what makes the new width take effect through a layout request.
    view.layoutParams = layoutParams
}

@JvmSynthetic
fun setHeight(view: View, height: Int) {
    val layoutParams = view.layoutParams as ViewGroup.LayoutParams
    layoutParams.height = height
    // Reassigning the params is what makes the new height take effect through a layout request.
    view.layoutParams = layoutParams
}

@JvmSynthetic
fun View.setLeftMargin(leftMargin: Int) {
    (this.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
        this@apply.leftMargin = leftMargin
    }?.let { this.layoutParams = it }
}

@JvmSynthetic
fun View.setRightMargin(rightMargin: Int) {
    (this.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
        this@apply.rightMargin = rightMargin
    }?.let { this.layoutParams = it }
}

@JvmSynthetic
fun View.setTopMargin(topMargin: Int) {
    (this.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
        this@apply.topMargin = topMargin
    }?.let { this.layoutParams = it }
}

@JvmSynthetic
fun View.setBottomMargin(bottomMargin: Int) {
    (this.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
        this@apply.bottomMargin = bottomMargin
    }?.let { this.layoutParams = it }
}

@JvmSynthetic
fun View.getLeftPadding(): Int = paddingLeft

@JvmSynthetic
fun View.getTopPadding(): Int = paddingTop

@JvmSynthetic
fun View.getRightPadding(): Int = paddingRight

@JvmSynthetic
fun View.getBottomPadding(): Int = paddingBottom

/**
 * Finds recursively the [viewClass] instances in the receiver view.
 * If [viewClass] matches the receiver class, it will be returned.
 * In any case, instances from children of [ViewGroup]s
 * in receiver view hierarchy will be returned.
 *
 * @return a list of instances of [viewClass], possibly empty
 */
@Suppress("UNCHECKED_CAST")
fun <V: View> View.findViews(viewClass: Class<out V>): List<V> = when {
    this is ViewGroup -> {
        val list = ArrayList<V>()
        if (viewClass.isInstance(this)) {
            list.add(viewClass.cast(this) as V)
        }
        // descendants does not include the receiver itself, so the receiver is added separately
        // above and never appears twice; results follow the order of descendants.
        for (view in descendants.filter { child -> viewClass.isInstance(child) }) {
            viewClass.cast(view)?.let { list.add(it) }
        }
        list
    }
    viewClass.isInstance(this) -> listOf(viewClass.cast(this) as V)
    else -> emptyList()
}

/**
 * [findViews] that infers [V]
 */
@JvmSynthetic
inline fun <reified V: View> View.reifiedFindViewsByClass(): List<V> = findViews(V::class.java)

/**
 * Finds the first occurrence of a [viewClass] in this [View] hierarchy.
 * If [viewClass] matches the receiver class, it will be returned.
 * In any case, only the first instance from children of [ViewGroup]s in receiver view hierarchy will be returned.
 * @return the first occurrence of [viewClass] or `null`.
 */
inline fun <V: View> View.findView(viewClass: Class<out V>): V? = when {
    // The receiver is checked before its descendants, so a matching ViewGroup is returned even
    // when a child also matches.
    viewClass.isInstance(this) -> viewClass.cast(this)
    this is ViewGroup -> {
        this.descendants.firstOrNull {
            viewClass.isInstance(it)
        }?.let { viewClass.cast(it) }
    }
    else -> null
}

/**
 * [findView] that infers [V]
 */
@JvmSynthetic
inline fun <reified V: View> View.reifiedFindViewByClass(): V? = findView(V::class.java)

@Suppress("UNCHECKED_CAST")
fun <V: View> View.findFirstParentByClass(viewClass: Class<out V>): V? {
    var view: View? = this
    // Walks up through parents starting with the receiver itself; stops at the first match, or at
    // null once the parent is no longer a View (for example the view root) or is missing.
    while (view != null && !viewClass.isInstance(view)) {
        view = view.parent as? View
    }
    return view?.let(viewClass::cast)
}

/**
 * Like [findFirstParentByClass] but infers [V]
 */
@JvmSynthetic
inline fun <reified V: View> View.reifiedFindFirstParentByClass()
        = findFirstParentByClass(V::class.java)

/**
 * Updates the layout params of the receiver view using the provided [LayoutParamsUpdater].
 *
 * @param updater Updater applied to the layout params of the view.
 */
@Suppress("UNCHECKED_CAST")
@JvmName("updateLayoutParams")
fun <P : ViewGroup.LayoutParams> View.javaUpdateLayoutParams(updater: LayoutParamsUpdater<P>) {
    // Unchecked cast: a mismatch between P and the actual params type only fails when the updater
    // touches the params as P, not here.
    val layoutParams = layoutParams as P
    updater.updateLayoutParams(layoutParams)
    // Reassigning the params, even the same object, is what makes the view request a new layout;
    // editing the fields alone does not.
    this@javaUpdateLayoutParams.layoutParams = layoutParams
}

@JvmSynthetic
fun View.setBottomPadding(value: Int) = setPadding(paddingLeft, paddingTop, paddingRight, value)

@JvmSynthetic
fun View.setRightPadding(value: Int) = setPadding(paddingLeft, paddingTop, value, paddingBottom)

@JvmSynthetic
fun View.setTopPadding(value: Int) = setPadding(paddingLeft, value, paddingRight, paddingBottom)

/**
 * Only the left value changes; the other three sides keep their current values.
 */
@JvmSynthetic
fun View.setLeftPadding(value: Int) = setPadding(value, paddingTop, paddingRight, paddingBottom)

/**
 * Yields 0 when the params carry no margins, so 0 cannot tell "no margin" from "margins not
 * supported".
 */
@JvmSynthetic
fun View.getLeftMargin(): Int = (layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0

@JvmSynthetic
fun View.getRightMargin(): Int = (layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin ?: 0

@JvmSynthetic
fun View.getTopMargin(): Int = (layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0

@JvmSynthetic
fun View.getBottomMargin(): Int = (layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0

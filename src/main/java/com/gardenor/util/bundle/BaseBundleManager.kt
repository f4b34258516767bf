/*
 * Collects values in one Bundle, copying them in from activities, intents, fragments, bundles or a
 * SavedStateHandle and writing them out to the same kinds of targets. B is the concrete subclass,
 * and the casts to it let chained from calls return that type.
 */
package com.gardenor.util.bundle

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.SavedStateHandle
import com.gardenor.util.parcel.putValue

abstract class BaseBundleManager<B : BaseBundleManager<B>> internal constructor() {
    var bundle = Bundle()
        internal set

    private fun getBundle(activity: Activity?): Bundle? = activity?.let { getBundle(it.intent) }
    private fun getBundle(intent: Intent?): Bundle? = intent?.extras
    private fun getBundle(fragment: Fragment?): Bundle? = fragment?.arguments

    fun from(activity: Activity): B = from(getBundle(activity))
    fun from(intent: Intent): B = from(getBundle(intent))
    fun from(fragment: Fragment): B = from(getBundle(fragment))
    /**
     * A null bundle leaves the contents unchanged; otherwise incoming keys overwrite existing
     * ones.
     */
    fun from(bundle: Bundle?): B = also { it.bundle.putAll(bundle ?: return@also) } as B
    fun from(handle: SavedStateHandle?): B = apply {
        handle ?: return@apply
        val keys = handle.keys()
        for (key in keys) {
            bundle.putValue(key, handle[key])
        }
    } as B

    /**
     * Merges into the target bundle, overwriting keys it already has.
     */
    fun into(bundle: Bundle) = bundle.putAll(this.bundle)
    fun into(activity: Activity) {
        activity.intent.putExtras(bundle)
    }

    fun into(intent: Intent) {
        intent.putExtras(bundle)
    }

    fun into(fragment: Fragment) {
        (fragment.arguments ?: Bundle().apply {
            fragment.arguments = this
        }).also {
            into(it)
        }
    }

    fun into(handle: SavedStateHandle) {
        bundle.keySet().forEach {
            handle[it] = bundle[it]
        }
    }
}

/*
 * Properties delegated to weakRef hold their value weakly, so reads return null once the referent
 * is collected or was never set.
 */
package com.gardenor.util.memory

import java.lang.ref.WeakReference
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

private class WeakReferenceDelegate<T>(o: T? = null) : ReadWriteProperty<Any?, T?> {
    private var ref: WeakReference<T>? = o?.let(::WeakReference)
    override fun getValue(thisRef: Any?, property: KProperty<*>) = ref?.get()
    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T?) {
        // The old reference is cleared before replacement, and assigning null leaves no reference
        // at all.
        ref?.clear()
        ref = value?.let(::WeakReference)
    }
}

fun <T> weakRef(o: T? = null): ReadWriteProperty<Any?, T?> = WeakReferenceDelegate(o)

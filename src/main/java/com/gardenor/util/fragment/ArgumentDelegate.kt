/*
 * Reads a fragment's arguments bundle entry as a read-only delegated property, keyed by the given
 * name or else the property's own name.
 */
package com.gardenor.util.fragment

import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

internal class ArgumentDelegate<T : Any>(private val name: String? = null) : ReadOnlyProperty<Fragment, T> {
	@Suppress("UNCHECKED_CAST")
	override fun getValue(thisRef: Fragment, property: KProperty<*>): T = thisRef.arguments?.get(name ?: property.name) as T
}

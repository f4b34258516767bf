/*
 * Property delegate that reads an Activity's intent extra, keyed by the given name or else by the
 * property's name.
 */
package com.gardenor.util.activity

import android.app.Activity
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

@Suppress("UNCHECKED_CAST")
internal class ExtraDelegate<T>(private val name: String? = null) : ReadOnlyProperty<Activity, T> {
    override fun getValue(thisRef: Activity, property: KProperty<*>): T {
        val name = this.name ?: property.name
        // A missing intent or extra yields null.
        return thisRef.intent?.extras?.get(name) as T
    }
}

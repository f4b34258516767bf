/*
 * Backs a ListenableWorker property with a value from its input Data. The key is the given name
 * or, if none is given, the property name, and the default is returned when no value is stored
 * under it.
 */
package com.gardenor.util.work

import androidx.work.ListenableWorker
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

internal class InputDataDelegate<T>(
    private val name: String? = null,
    private val defaultValue: T,
) : ReadOnlyProperty<ListenableWorker, T> {

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: ListenableWorker, property: KProperty<*>): T {
        @Suppress("NAME_SHADOWING")
        var value = thisRef.inputData.keyValueMap[name ?: property.name]
        // A boxed array, such as Array<Int> holding [1, 2], becomes the primitive IntArray [1, 2],
        // so a property typed IntArray can hold it. Arrays of other component types, such as
        // String, are left as they are.
        if (value is Array<*>) {
            @Suppress("DEPRECATION")
            value = when (value::class.java.componentType) {
                java.lang.Boolean::class.java ->
                    (value as Array<Boolean>).toBooleanArray()
                java.lang.Integer::class.java ->
                    (value as Array<Int>).toIntArray()
                java.lang.Long::class.java ->
                    (value as Array<Long>).toLongArray()
                java.lang.Float::class.java ->
                    (value as Array<Float>).toFloatArray()
                java.lang.Double::class.java ->
                    (value as Array<Double>).toDoubleArray()
                java.lang.Byte::class.java ->
                    (value as Array<Byte>).toByteArray()
                else ->
                    value
            }
        }
        // The cast to the generic T is unchecked, so a stored value of the wrong type throws only
        // where the caller uses it.
        return value.let {
            it ?: defaultValue
        } as T
    }
}

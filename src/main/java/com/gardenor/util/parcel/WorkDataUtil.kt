/*
 * Bridges WorkManager Data with Android Bundle and enum values. Enums are stored by constant name
 * as strings or string arrays and are read back by name lookup. toData sends each Bundle entry
 * through putValue, which picks the typed put from the runtime type and throws for anything else.
 * toBundle first unboxes boxed number and Boolean arrays from keyValueMap into primitive arrays.
 */
@file:JvmName("WorkDataUtil")

package com.gardenor.util.parcel

import android.os.Bundle
import androidx.work.Data

/**
 * A missing key yields null, while a stored name that matches no constant makes enumValueOf throw
 * IllegalArgumentException.
 */
inline fun <reified T: Enum<T>> Data.getEnum(key: String) = getString(key)?.let { enumValueOf<T>(it) }

inline fun <reified T: Enum<T>> Data.getEnumList(key: String) =
    getStringArray(key)?.map { enumValueOf(it) as T }

/**
 * These do the same lookups as the reified versions, but the enum type comes from clazz, so the
 * call site needs no reified type.
 */
fun <T : Enum<T>> Data.getEnum(key: String, clazz: Class<T>) =
    getString(key)?.let { java.lang.Enum.valueOf(clazz, it) }

fun <T : Enum<T>> Data.getEnumList(key: String, clazz: Class<T>) =
    getStringArray(key)?.map { java.lang.Enum.valueOf(clazz, it) }


/**
 * A null e stores a null string, which getEnum reads back as null.
 */
fun <T : Enum<T>> Data.Builder.putEnum(key: String, e: T?): Data.Builder =
    putString(key, e?.name)

fun <T : Enum<T>> Data.Builder.putEnumList(key: String, value: List<T>): Data.Builder =
    putStringArray(key, value.map(Enum<T>::name).toTypedArray())

fun Bundle.toData(): Data {
    val builder = Data.Builder()
    // Every value goes through putValue, so one unsupported entry, such as a Short or a
    // Parcelable, aborts the whole conversion with IllegalArgumentException.
    keySet().forEach { builder.putValue(it, get(it)) }
    return builder.build()
}

fun Data.Builder.putValue(key: String, value: Any?): Data.Builder {
    return when (value) {
        null -> putString(key, null)
        is Boolean -> putBoolean(key, value)
        is Byte -> putByte(key, value)
        is Int -> putInt(key, value)
        is Long -> putLong(key, value)
        is Float -> putFloat(key, value)
        is Double -> putDouble(key, value)
        is String -> putString(key, value)
        is BooleanArray -> putBooleanArray(key, value)
        is ByteArray -> putByteArray(key, value)
        is IntArray -> putIntArray(key, value)
        is LongArray -> putLongArray(key, value)
        is FloatArray -> putFloatArray(key, value)
        is DoubleArray -> putDoubleArray(key, value)
        is Array<*> -> {
            val componentType = requireNotNull(value::class.java.componentType)
            // Only String components pass, so arrayOf<Any>("a") has component Object and throws
            // even though its element is a String.
            if (String::class.java.isAssignableFrom(componentType)) {
                @Suppress("UNCHECKED_CAST")
                putStringArray(key, value as Array<String>)
            } else {
                throw IllegalArgumentException("Illegal value array of type ${componentType.canonicalName} for key $key")
            }
        }
        else -> throw IllegalArgumentException(
            "Key $key has invalid type ${value.javaClass.canonicalName}"
        )
    }
}

fun Data.toBundle(): Bundle {
    val bundle = Bundle()
    keyValueMap.forEach { entry ->
        var value: Any? = entry.value
        // Boxed arrays become primitive ones, so Array<Int> [1, 2] becomes IntArray [1, 2]; String
        // arrays match no branch and stay as they are.
        if (value is Array<*>) {
            val componentType = requireNotNull(value::class.java.componentType)
            when {
                Byte::class.javaObjectType.isAssignableFrom(componentType) -> {
                    @Suppress("UNCHECKED_CAST")
                    value = (value as Array<Byte>).toByteArray()
                }
                Boolean::class.javaObjectType.isAssignableFrom(componentType) -> {
                    @Suppress("UNCHECKED_CAST")
                    value = (value as Array<Boolean>).toBooleanArray()
                }
                Int::class.javaObjectType.isAssignableFrom(componentType) -> {
                    @Suppress("UNCHECKED_CAST")
                    value = (value as Array<Int>).toIntArray()
                }
                Long::class.javaObjectType.isAssignableFrom(componentType) -> {
                    @Suppress("UNCHECKED_CAST")
                    value = (value as Array<Long>).toLongArray()
                }
                Float::class.javaObjectType.isAssignableFrom(componentType) -> {
                    @Suppress("UNCHECKED_CAST")
                    value = (value as Array<Float>).toFloatArray()
                }
                Double::class.javaObjectType.isAssignableFrom(componentType) -> {
                    @Suppress("UNCHECKED_CAST")
                    value = (value as Array<Double>).toDoubleArray()
                }
            }
        }
        bundle.putValue(entry.key, value)
    }
    return bundle
}

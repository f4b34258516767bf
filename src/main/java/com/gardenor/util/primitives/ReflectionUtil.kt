/*
 * Resolves fields, classes, methods and nested classes by name through reflection, sending each
 * lookup through a SimpleCache keyed by the target class plus name, and for methods also the
 * parameter types. Each creator lambda does the reflective search and turns a not-found result
 * into null. The get functions return that nullable value, while the require functions throw
 * IllegalArgumentException naming what is missing.
 */
@file:JvmName("ReflectionUtil")

package com.gardenor.util.primitives

import com.gardenor.util.collection.SimpleCache
import java.lang.reflect.Field
import java.lang.reflect.Method

private const val TAG = "ReflectionUtil"

private val FIELD_CACHE = SimpleCache<FieldInfo, Field>(
    creator = {
        try {
            // getDeclaredField sees only fields declared on this exact class, so inherited fields
            // come back null.
            val field = it.clazz.getDeclaredField(it.fieldName)
            field.apply {
                // Set here so callers can read private fields without doing it themselves.
                isAccessible = true
            }
        } catch (e: NoSuchFieldException) {
            null
        }
    }
)

private val CLASS_CACHE = SimpleCache<String, Class<*>>(
    creator = {
        try {
            // Needs the binary name, so nested classes are written as Outer$Inner, and loading
            // also initializes the class.
            Class.forName(it)
        } catch (e: ClassNotFoundException) {
            null
        }
    }
)

private val METHOD_CACHE = SimpleCache<MethodInfo, Method>(
    creator = {
        try {
            // Parameter types must match exactly, and with none given only a zero-argument method
            // matches.
            it.clazz.getDeclaredMethod(
                it.methodName,
                *it.methodParameters
            ).apply {
                isAccessible = true
            }
        } catch (e: NoSuchMethodException) {
            null
        }
    }
)

private val SUBCLASS_CACHE = SimpleCache<SubClassInfo, Class<*>>(
    creator = { subClassInfo ->
        subClassInfo.clazz.declaredClasses.firstOrNull {
            // Only direct nested classes are searched, and the first with an equal simple name
            // wins.
            it.simpleName == subClassInfo.subClassSimpleName
        }
    }
)

// Field
fun Class<*>.getField(fieldName: String) = FIELD_CACHE[FieldInfo(this, fieldName)]

fun Class<*>.requireField(fieldName: String) =
    FIELD_CACHE[FieldInfo(this, fieldName)] ?: throw IllegalArgumentException(
        "Field $fieldName does not exist in class ${this.simpleName}"
    )

// Class
@Suppress("UNCHECKED_CAST")
fun <T> getClass(className: String) = CLASS_CACHE[className] as? Class<T>

/**
 * The cast in getClass is erased, so this throws only when the class is not found.
 */
fun <T> requireClass(className: String): Class<T> =
    getClass<T>(className) ?: throw IllegalArgumentException(
        "Class $className does not exist"
    )

// Method
fun Class<*>.getMethod(methodName: String, vararg parameterTypes: Class<*>) =
    METHOD_CACHE[MethodInfo(this, methodName, parameterTypes)]

/** To get methods with specified parameters if needed */
fun Class<*>.requireMethod(methodName: String, vararg parameterTypes: Class<*>) =
    METHOD_CACHE[MethodInfo(this, methodName, parameterTypes)] ?: throw IllegalArgumentException(
        if (parameterTypes.isEmpty())
            "Method $methodName does not exist in class ${this.simpleName}"
        else
            "Method $methodName with parameters of class (${parameterTypes.joinToString { it.simpleName }}) does not exist in class ${this.simpleName}"
    )

// Subclass
@Suppress("UNCHECKED_CAST")
fun <T> Class<*>.getSubclass(subClassSimpleName: String) =
    SUBCLASS_CACHE[SubClassInfo(this, subClassSimpleName)] as? Class<T>

fun <T> Class<*>.requireSubclass(subClassSimpleName: String) =
    getSubclass<T>(subClassSimpleName) ?: throw IllegalArgumentException(
        "Subclass named $subClassSimpleName does not exist in ${this.simpleName}"
    )

/*
 * Pairs a class with a field name and compares both for equality.
 */
package com.gardenor.util.primitives

internal data class FieldInfo(val clazz: Class<*>, val fieldName: String)

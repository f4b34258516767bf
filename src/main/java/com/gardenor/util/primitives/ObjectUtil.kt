/*
 * Exposes Kotlin's null-aware == as a static equals function.
 */
@file:JvmName("ObjectUtil")

package com.gardenor.util.primitives

fun equals(a: Any?, b: Any?) = a == b

/*
 * Factory functions that build MutableStateFlowSet instances from varargs, with an
 * EnumSet-preserving variant for enums.
 */
@file:JvmName("MutableStateFlowSetKt")

package com.gardenor.util.coroutines

import java.util.EnumSet

/**
 * Picks how to build the starting EnumSet by argument count. It then passes EnumSet.copyOf as both
 * conversions, so later copies stay EnumSets.
 */
inline fun <reified E : Enum<E>> mutableStateFlowEnumSetOf(vararg elements: E): MutableStateFlowSet<E> = when {
    elements.isEmpty() -> EnumSet.noneOf(E::class.java)
    elements.size == 1 -> EnumSet.of(elements[0])
    else -> EnumSet.noneOf(E::class.java).apply {
        for (element in elements) add(element)
    }
}.let { set ->
    MutableStateFlowSet(initValues = set,
        toMutableCollection = { enumSet -> EnumSet.copyOf(enumSet) },
        toCollection = { enumSet -> EnumSet.copyOf(enumSet) }
    )
}

/**
 * Duplicate arguments collapse in toSet, so (1, 1, 2) starts as {1, 2}.
 */
fun <T : Any> mutableStateFlowSetOf(vararg elements: T): MutableStateFlowSet<T> =
    MutableStateFlowSet(elements.toSet())

/*
 * Builds MutableLiveSet instances, and for enums keeps the backing set an EnumSet by passing
 * EnumSet.copyOf as both copy functions.
 */
@file:JvmName("MutableLiveSetKt")

package com.gardenor.util.lifecycle

import com.gardenor.util.collection.enumSetOf
import java.util.EnumSet

fun <T> mutableLiveSetOf(vararg elements: T) = MutableLiveSet(elements.toSet())

inline fun <reified E : Enum<E>> mutableLiveEnumSetOf(vararg elements: E): MutableLiveSet<E> = MutableLiveSet(
    when {
        // An empty vararg gives an empty EnumSet of E, one element gives a singleton, and more
        // start empty and are added.
        elements.isEmpty() -> enumSetOf()
        else -> elements.copyOf().run {
            when {
                isEmpty() -> enumSetOf()
                size == 1 -> enumSetOf(get(0))
                else -> enumSetOf<E>().also {
                    it.addAll(elements)
                }
            }
        }
    },
    { EnumSet.copyOf(it) }, { EnumSet.copyOf(it) }
)

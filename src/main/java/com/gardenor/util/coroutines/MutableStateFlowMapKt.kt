/*
 * Factory helpers that build MutableStateFlowMap instances from pairs.
 */
package com.gardenor.util.coroutines

import com.gardenor.util.collection.enumMapOf
import java.util.EnumMap

fun <K, V : Any> mutableStateFlowMapOf(vararg pairs: Pair<K, V>) = MutableStateFlowMap(pairs.toMap())

/**
 * Both copy functions build an EnumMap, so copies stay EnumMaps.
 */
inline fun <reified K : Enum<K>, V : Any> mutableStateFlowEnumMapOf(vararg pairs: Pair<K, V>) =
        MutableStateFlowMap(
                enumMapOf(*pairs),
                { EnumMap(it) },
                { EnumMap(it) }
        )

/*
 * Builds MutableLiveMap instances from key-value pairs, either over ordinary maps or over EnumMap.
 */
package com.gardenor.util.lifecycle

import com.gardenor.util.collection.enumMapOf
import java.util.EnumMap

fun <K, V : Any> mutableLiveMapOf(vararg pairs: Pair<K, V>): MutableLiveMap<K, V> {
    return MutableLiveMap(pairs.toMap())
}

/**
 * Both conversions copy into an EnumMap, so iteration follows the enum's declaration order.
 */
inline fun <reified K : Enum<K>, V : Any> mutableLiveEnumMapOf(vararg pairs: Pair<K, V>): MutableLiveMap<K, V> {
    return MutableLiveMap(
        initValues = enumMapOf(*pairs),
        toMutableCollection = { EnumMap(it) },
        toCollection = { EnumMap(it) }
    )
}

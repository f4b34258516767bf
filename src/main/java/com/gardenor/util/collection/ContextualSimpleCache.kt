package com.gardenor.util.collection

import android.content.Context
import androidx.collection.ArrayMap

/**
 * A cache where puts are all done through a [creator]
 *
 * Good if your total number of cached items is gonna be under 100.
 * Linear lookups for Hash collisions makes it quite slow on bigger sizes.
 * Best comparable technique for big sizes : just create a pool of object and use free-ing system
 *
 */
class ContextualSimpleCache<K, V>(
        initialValues: Map<K, V> = emptyMap(),
        private val synchronized: Boolean = false,
        private val creator: (Context, K) -> V
) {
    private val map: ArrayMap<K, V> = ArrayMap<K, V>().apply {
        putAll(initialValues)
    }

    operator fun get(context: Context, key: K): V =
            if (synchronized) synchronized(map) { internalGet(context, key) }
            else internalGet(context, key)

    private fun internalGet(context: Context, key: K) =
            map[key] ?: creator(context, key)?.also {
                map[key] = it
            } ?: @Suppress("USELESS_CAST") (null as V)
}

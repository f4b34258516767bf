/*
 * Memoizes creator results per key, starting from initialValues. Null results are not stored, so
 * the next get computes them again; the synchronized flag locks the map around each lookup.
 */
package com.gardenor.util.collection

import androidx.collection.ArrayMap

class SimpleCache<K, V : Any>(
		initialValues: Map<K, V> = emptyMap(),
		private val synchronized: Boolean = false,
		private val creator: (K) -> V?
) {
	private val map = ArrayMap<K, V>()

	init {
		map.putAll(initialValues)
	}

	operator fun get(key: K): V? = if (synchronized) synchronized(map) { internalGet(key) } else internalGet(key)

	private fun internalGet(key: K): V? = map.get(key) ?: creator(key)?.also { map[key] = it }
}

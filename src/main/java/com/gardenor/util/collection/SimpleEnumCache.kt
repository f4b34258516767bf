/*
 * Memoizes creator results per enum constant in an EnumMap seeded with initialValues. Since
 * creator never returns null, a key's value is served from the map once it has been created; the
 * synchronized flag locks the map around each lookup.
 */
package com.gardenor.util.collection

import java.util.EnumMap

class SimpleEnumCache<K : Enum<K>, V : Any>(
		clazz: Class<K>,
		initialValues: EnumMap<K, V> = EnumMap(clazz),
		private val synchronized: Boolean = false,
		private val creator: K.() -> V
) {
	private val map = EnumMap<K, V>(clazz)

	init {
		map.putAll(initialValues)
	}

	fun get(key: K): V? = if (synchronized) synchronized(map) { internalGet(key) } else internalGet(key)

	private fun internalGet(key: K): V? = map[key] ?: creator(key).also { map[key] = it }
}

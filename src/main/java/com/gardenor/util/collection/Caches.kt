/*
 * Builds a SimpleEnumCache for an enum type, taking its Class from the reified K.
 */
package com.gardenor.util.collection

inline fun <reified K : Enum<K>, V : Any> enumCache(
    synchronized: Boolean = false,
    noinline creator: (K) -> V
): SimpleEnumCache<K, V> =
    SimpleEnumCache(K::class.java as Class<K>, synchronized = synchronized, creator = creator)

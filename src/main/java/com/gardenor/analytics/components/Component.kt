/*
 * The contract each registered component meets: a registry name, an opt-in init on discovery, and
 * init.
 */
package com.gardenor.analytics.components

import android.content.Context

interface Component {

	val name: String

	val initOnDiscovery: Boolean
		get() = false

	fun init(context: Context)

}

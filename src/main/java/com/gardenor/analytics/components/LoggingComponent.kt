/*
 * A component that receives Hits through log and needs no initialization by default.
 */
package com.gardenor.analytics.components

import android.content.Context
import com.gardenor.analytics.logging.Hit

interface LoggingComponent : Component {

	override fun init(context: Context) = Unit

	fun log(hit: Hit)

}

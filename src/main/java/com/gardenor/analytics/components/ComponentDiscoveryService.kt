package com.gardenor.analytics.components

import android.app.Service
import android.content.Intent
import android.os.IBinder

/**
 * The meta-data of this service are read at runtime. It is the entry point for
 * [ComponentRegistrar.discoverComponents] to discover all [Component]s.
 *
 * Insert each [Component] allowed to be automatically discovered as a meta-data whose name is the
 * component class and whose value is `@string/core_analytics_component_key`:
 * ```xml
 *	<application>
 *		<service
 *		    android:name="com.gardenor.analytics.components.ComponentDiscoveryService">
 *		    <meta-data
 *		        android:name="com.gardenor.analytics.logging.LogForwardComponent"
 *		        android:value="@string/core_analytics_component_key" />
 *		</service>
 *	</application>
 * ```
 *
 */
class ComponentDiscoveryService : Service() {

	/**
	 * Never bound; it exists only so its manifest meta-data can be read.
	 */
	override fun onBind(intent: Intent?): IBinder? = null

}

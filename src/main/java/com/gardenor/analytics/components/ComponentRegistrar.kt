/*
 * Keeps components by name. Discovery reads the meta-data of ComponentDiscoveryService,
 * instantiates each class tagged with the component key and registers it. The method is
 * synchronized and guarded by isDiscovered, so TagManager.init and the startup initializer can
 * both call it.
 */
package com.gardenor.analytics.components

import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import com.gardenor.analytics.R
import com.gardenor.util.compat.CompatUtil

object ComponentRegistrar {

	private val componentsByName = mutableMapOf<String, Component>()

	private var isDiscovered = false

	val allComponents: Sequence<Component> get() = componentsByName.values.asSequence()

	@Synchronized
	fun discoverComponents(context: Context) {
		if (!isDiscovered) {
			val packageManager = context.packageManager
			val serviceInfo = ComponentDiscoveryService::class.java.let { cls ->
				val name = ComponentName(context, cls)
				CompatUtil.getServiceInfoCompat(packageManager, name, PackageManager.GET_META_DATA)
			}
			val metadata = serviceInfo.metaData
			val key = context.getString(R.string.core_analytics_component_key)
			// Meta-data names are component class names; only entries tagged with the component key are kept
			val discoveredComponents = metadata.keySet()
				.asSequence()
				.map { cls -> cls to metadata.getString(cls) }
				.filter { (_, value) -> value == key }
				.map { (name, _) -> Class.forName(name).newInstance() as Component }
			// Components with initOnDiscovery set are initialized before they are registered; the
			// others wait for an explicit init or initComponents.
			discoveredComponents
				.onEach { if (it.initOnDiscovery) it.init(context) }
				.forEach(::addComponent)
			// Set only after every component is registered, so a failure leaves it false and the
			// next call retries.
			isDiscovered = true
		}
	}

	fun addComponent(component: Component) {
		// A second component with the same name replaces the first.
		componentsByName[component.name] = component
	}

	fun initComponents(context: Context) {
		// Calls init on every registered component, including those already initialized on
		// discovery.
		componentsByName.values.forEach { it.init(context) }
	}

	@Suppress("UNCHECKED_CAST")
	fun <C : Component> getComponent(name: String): C = componentsByName[name] as C

	inline fun <reified C : Component> getComponents() = allComponents.filterIsInstance<C>()

}

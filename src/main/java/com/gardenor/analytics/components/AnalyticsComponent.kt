/*
 * A component that hands out a feature object; the id overload throws unless overridden.
 */
package com.gardenor.analytics.components

interface AnalyticsComponent<F> : Component {

	fun feature(): F

	fun feature(id: Any): F = throw UnsupportedOperationException()

}

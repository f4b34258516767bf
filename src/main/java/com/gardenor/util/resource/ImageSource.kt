/*
 * A marker annotation that is kept at runtime so reflection can read it.
 */
package com.gardenor.util.resource

@Retention(AnnotationRetention.RUNTIME)
annotation class ImageSource

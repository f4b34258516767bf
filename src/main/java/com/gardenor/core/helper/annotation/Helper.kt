/*
 * Class-level annotation kept in bytecode; implementedClass defaults to Void.
 */
package com.gardenor.core.helper.annotation

import kotlin.reflect.KClass

@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS)
annotation class Helper(val implementedClass: KClass<*> = Void::class)

/*
 * Declares a member-less internal singleton whose only property is its identity.
 */
package com.gardenor.util.application

internal object UNINITIALIZED_VALUE

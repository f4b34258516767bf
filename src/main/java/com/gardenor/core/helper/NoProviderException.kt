/*
 * The provider could not be built; the cause is null when the registry class is absent.
 */
package com.gardenor.core.helper

class NoProviderException(e: Throwable? = null) : HelperException("No helper provider available", e)

/*
 * Ad failure exception with an optional cause and a no-fill flag.
 */
package com.gardenor.core.ads.google.exceptions

open class EasyGoogleException(
    message: String,
    e: Throwable? = null,
    val isNoFill: Boolean = false,
) : Exception(message, e)

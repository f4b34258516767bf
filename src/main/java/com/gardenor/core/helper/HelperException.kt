/*
 * Common sealed base for helper lookup failures, so callers can catch both kinds together.
 */
package com.gardenor.core.helper

sealed class HelperException(message: String, cause: Throwable? = null) : Exception(message, cause)

/*
 * Raised when a base class has no registration or its helper cannot be constructed.
 */
package com.gardenor.core.helper

class UnknownHelperException(helperClass: Class<*>, e: Throwable? = null) : HelperException("No helper found for class $helperClass", e)

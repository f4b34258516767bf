/*
 * Unchecked exception signalling that no emission arrived in time.
 */
package com.gardenor.util.coroutines

class FlowTimeoutException : RuntimeException("Timed out waiting for emission")

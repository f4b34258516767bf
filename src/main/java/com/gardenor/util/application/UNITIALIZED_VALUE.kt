package com.gardenor.util.application

/**
 * Marker object distinct from any stored value, including null.
 */
private object UNITIALIZED_VALUE

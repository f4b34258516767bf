package com.gardenor.analytics.logging

/**
 * The address hits are forwarded to: reads it as [getHost] does and stores it as [setHost] does.
 */
var Logging.host: String
    get() = getHost()
    set(value) = setHost(value)

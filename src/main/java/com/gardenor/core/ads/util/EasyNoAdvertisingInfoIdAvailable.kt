package com.gardenor.core.ads.util

/**
 * Thrown when an advertising id has been required but Android returned no value.
 * @param cause Optional exception, providing additional information on the error.
 */
class EasyNoAdvertisingInfoIdAvailable (
        cause : Throwable? = null
) : Exception("AdvertisingIdInfo has been required but Android return empty value.", cause)

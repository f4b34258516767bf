/*
 * Pluggable sink that EasyCrash forwards each logged throwable to.
 */
package com.gardenor.core.crash

interface EasyCrashReporter {
    fun logException(throwable: Throwable)
}

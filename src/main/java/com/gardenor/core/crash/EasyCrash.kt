/*
 * Global hook that forwards exceptions to a settable reporter and drops them while none is set.
 */
package com.gardenor.core.crash

object EasyCrash {

    var reporter: EasyCrashReporter? = null

    fun logException(tag: String, msg: String, throwable: Throwable) {
        reporter?.logException(throwable)
    }
}

/*
 * Sets and reads the forwarding host of the LogForward component from ComponentRegistrar. setHost
 * adds a trailing slash when it is missing, e.g. "h" becomes "h/". A host that fails to parse, or
 * is empty, leaves the host null.
 */
@file:JvmName("LogForwardUtil")

package com.gardenor.analytics.logging

import com.gardenor.analytics.components.ComponentRegistrar
import okhttp3.HttpUrl.Companion.toHttpUrl

private fun component() =
    ComponentRegistrar.getComponent("LogForward") as LogForwardComponent

fun Logging.setHost(host: String) {
    component().apply {
        this.host =
            try {
                isErrorLogged = true
                (if (host.last() == '/') host else "$host/").toHttpUrl()
            } catch (e : Exception) {
                if (isErrorLogged) {
                    isErrorLogged = false
                }
                null
            }
    }
}

fun Logging.getHost(): String {
    return component().let {
        // When no host is set, the address from the resource is returned and also passed to
        // setHost, so later calls reuse it if it parses.
        it.host?.toString() ?: it.context.getString(R.string.analytics_logging_address_server).also(this::setHost)
    }
}

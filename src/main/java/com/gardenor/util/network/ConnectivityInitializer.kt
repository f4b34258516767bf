/*
 * Hooks into app startup to get the connectivity helper for the context early, with no other
 * initializers required first.
 */
package com.gardenor.util.network

import android.content.Context
import androidx.startup.Initializer
import com.gardenor.util.network.internal.ConnectivityHelper

class ConnectivityInitializer : Initializer<Unit> {
    override fun create(context: Context) {
        // Initialize the helper
        ConnectivityHelper[context]
    }

    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()

}

/*
 * Lets AndroidX App Startup build the state manager, and so register its activity callbacks, at
 * app start with no other initializer needed first.
 */
package com.gardenor.core.state

import android.content.Context
import androidx.startup.Initializer

class StateManagerInitializer : Initializer<EasyApplicationStateManager> {

    override fun create(context: Context): EasyApplicationStateManager {
        return EasyApplicationStateManager.get(context)
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return listOf()
    }
}

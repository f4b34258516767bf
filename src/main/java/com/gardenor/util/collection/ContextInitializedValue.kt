/*
 * Lazily builds a value from the first Context passed, using double-checked locking; once
 * non-null, it is returned without calling creator again.
 */
package com.gardenor.util.collection

import android.content.Context

class ContextInitializedValue<T>(private val creator: (Context) -> T) {
    private val mutex: Any = Any()

    @Volatile
    private var instance: T? = null

    fun get(context: Context): T = instance ?: synchronized(mutex) {
        instance ?: creator(context).also {
            instance = it
        }
    }
}

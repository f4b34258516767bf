package com.gardenor.util.memory

import android.content.Context
import android.content.ContextWrapper

/**
 * A context wrapper that returns the audio service from the application context.
 */
internal class LeakContextWrapper(base: Context) : ContextWrapper(base) {
    override fun getSystemService(name: String): Any? {
        return when (name) {
            Context.AUDIO_SERVICE -> applicationContext.getSystemService(name)
            else -> super.getSystemService(name)
        }
    }
}

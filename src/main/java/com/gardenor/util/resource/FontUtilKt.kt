/*
 * Lazily starts one thread named fonts and exposes a handler on its looper.
 */
@file:JvmName("FontUtilKt")

package com.gardenor.util.resource

import android.os.Handler
import android.os.HandlerThread

internal val handler: Handler by lazy {
    HandlerThread("fonts").let {
        it.start()
        Handler(it.looper)
    }
}

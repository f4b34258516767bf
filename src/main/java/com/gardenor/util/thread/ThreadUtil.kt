/*
 * Main-thread helpers built on one lazily created Handler bound to the main Looper. Both post
 * functions run the work at once when already on the main thread, and queue it otherwise.
 */
@file:JvmName("ThreadUtil")

package com.gardenor.util.thread

import android.os.Handler
import android.os.Looper

val mainHandler by lazy { Handler(Looper.getMainLooper()) }

fun isInMainThread(): Boolean = Looper.myLooper() == Looper.getMainLooper()

fun checkMainThread(lazyMsg: () -> Any = { "Current thread is not the main thread" }) {
    // Off the main thread this throws IllegalStateException with the lazy message.
    check(isInMainThread(), lazyMsg)
}

fun postInMainThread(body: () -> Unit) {
    if (isInMainThread()) {
        body()
    } else {
        mainHandler.post { body() }
    }
}

fun postInMainThread(runnable: Runnable) {
    if (isInMainThread()) {
        runnable.run()
    } else {
        mainHandler.post(runnable)
    }
}

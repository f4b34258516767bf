/*
 * Executor that posts every command to the main-looper handler and never runs it inline.
 */
package com.gardenor.util.thread

import java.util.concurrent.Executor

object MainThreadExecutor : Executor {

    override fun execute(command: Runnable) {
        mainHandler.post(command)
    }
}

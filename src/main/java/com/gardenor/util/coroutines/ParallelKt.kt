@file:JvmName("ParallelKt")

package com.gardenor.util.coroutines

import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

// Runs block for every element concurrently and waits for all of them to finish
suspend inline fun <T> Iterable<T>.parallelForEach(
    crossinline block: suspend (T) -> Unit,
) {
    // coroutineScope cancels the other items when one block fails and rethrows that failure.
    coroutineScope {
        map { item -> async { block(item) } }.awaitAll()
    }
}

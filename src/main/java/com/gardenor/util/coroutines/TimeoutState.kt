package com.gardenor.util.coroutines

/**
 * Progress of [timeout]: nothing received yet, the last upstream value, or the end of the loop,
 * either because upstream completed or because the delay ran out.
 */
internal sealed class TimeoutState {
    object Initial : TimeoutState()

    /**
     * A new instance wraps each value received, unlike the singleton states.
     */
    class Value<T>(val value: T) : TimeoutState()

    /**
     * Sealed, so a when over Final covers Done and Timeout exhaustively.
     */
    sealed class Final : TimeoutState() {
        object Done : Final()
        object Timeout : Final()
    }
}

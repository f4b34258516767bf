/*
 * Helpers for Kotlin coroutine flows: fire-and-forget emission from a ViewModel, launching a
 * collector, an inactivity timeout, pairing two flows and mapping a StateFlow. The timeout
 * restarts a timer on every value and races it against the upstream with select.
 */
package com.gardenor.util.coroutines

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.produce
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.selects.select

/**
 * The caller does not wait: the launched coroutine suspends if the flow cannot accept the value
 * yet, and it is cancelled when the ViewModel is cleared.
 */
fun <T> MutableSharedFlow<T>.emit(viewModel: ViewModel, value: T) {
    viewModel.viewModelScope.launch { emit(value) }
}
fun MutableSharedFlow<Unit>.call(viewModel: ViewModel): Unit = emit(viewModel, Unit)

suspend fun MutableSharedFlow<Unit>.call(): Unit = emit(Unit)

/**
 * Cancelling the returned Job stops the collection.
 */
inline fun <T> CoroutineScope.startCollection(
    flow: Flow<T>,
    crossinline block: suspend (T) -> Unit,
): Job = launch { flow.collect { block(it) } }


/**
 * Re-emits the upstream values and throws [FlowTimeoutException] when no value
 * arrives within [timeoutDelay] milliseconds.
 */
@OptIn(ExperimentalCoroutinesApi::class)
fun <T> Flow<T>.timeout(
    timeoutDelay: Long,
    timeoutScope: CoroutineScope = CoroutineScope(Dispatchers.Default),
): Flow<T> = flow {
    // Upstream collection runs as a child here, so it is cancelled when collection ends or fails.
    coroutineScope inner@{

        val channel = produce { this@timeout.collect { send(TimeoutState.Value(it)) } }
        var latestTimeoutScope: ReceiveChannel<Unit>? = null
        var latestValue: TimeoutState = TimeoutState.Initial

        while (latestValue !is TimeoutState.Final) {

            // A new timer per iteration restarts the deadline: with timeoutDelay 1000, values at
            // 0, 800 and 1700 ms pass, but a gap over 1000 ms ends with the exception.
            val channel1: ReceiveChannel<Unit> = timeoutScope.produce {
                delay(timeoutDelay)
                send(Unit)
            }
            latestTimeoutScope = channel1

            select<Unit> {
                channel.onReceiveCatching {
                    // The timer runs in timeoutScope, not this scope, so it must be cancelled
                    // explicitly.
                    latestTimeoutScope?.cancel()
                    if (it.isSuccess) {
                        val value = it.getOrThrow()
                        latestValue = value
                        // The next timer starts only after emit returns, so time spent downstream
                        // is not counted.
                        emit(value.value)
                    } else {
                        latestValue = TimeoutState.Final.Done
                    }
                }
                channel1.onReceiveCatching {
                    // A failed receive, such as from a closed timer channel, is not counted as a
                    // timeout.
                    if (it.isSuccess) {
                        latestValue = TimeoutState.Final.Timeout
                    }
                }
            }
        }
        // The last timer producer is cancelled as well, and a producer that was
        // cancelled earlier (after a value won the select) needs no further cleanup.
        latestTimeoutScope?.cancel()
        if (latestValue is TimeoutState.Final.Timeout) {
            throw FlowTimeoutException()
        }
    }
}


/**
 * Emits only after both flows have emitted, then on each new value from either.
 */
fun <T1, T2> combineToPair(f1: Flow<T1>, f2: Flow<T2>): Flow<Pair<T1, T2>> = combine(f1, f2) { t0, t1 -> t0 to t1 }

fun <T, R> StateFlow<T>.mapToState(
    coroutineScope: CoroutineScope,
    started: SharingStarted = SharingStarted.Eagerly,
    transform: (T) -> R,
): StateFlow<R> = map { transform(it) }.stateIn(coroutineScope, started, transform(value))

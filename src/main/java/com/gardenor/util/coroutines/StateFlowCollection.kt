/*
 * Keeps a private mutable copy of a collection and publishes it as a StateFlow. Mutations run
 * through doAndUpdate, which calls refresh afterwards so collectors receive the same read-only
 * view again. snapshot returns a separate copy, while value returns the mutable copy itself.
 */
package com.gardenor.util.coroutines

import com.gardenor.util.collection.StateCollection
import java.util.UUID
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

@Suppress("CanBeParameter")
abstract class StateFlowCollection<C, MC : C>(
    collection: C,
    toMutableCollection: (C) -> MC,
    private val toCollection: (MC) -> C,
    immutableViewCreator: (MC) -> C
) : StateFlow<C>, StateCollection<C> {

    protected val collection: MC = toMutableCollection(collection)
    private val view: C = immutableViewCreator(this.collection)

    private val flow: MutableStateFlow<UniqueView<C>> = MutableStateFlow(UniqueView(view))

    @PublishedApi
    internal fun internalGetCollection(): MC = collection

    /**
     * A Boolean result decides whether to refresh, so an action returning false skips
     * notification. Any other result, including Unit or null, counts as a change.
     */
    inline fun <R> doAndUpdate(hasChangedPredicate: (R) -> Boolean = { it as? Boolean ?: true }, action: (MC) -> R): R
        = action(internalGetCollection()).also { if (hasChangedPredicate(it)) refresh() }

    override fun refresh() {
        // Wrapping the unchanged view in a new UniqueView is what lets StateFlow, which drops
        // equal values, emit again.
        flow.value = UniqueView(view)
    }

    override fun snapshot(): C = toCollection(collection)

    override val value: C get() = collection

    override val replayCache: List<C> get() = throw UnsupportedOperationException()

    override suspend fun collect(collector: FlowCollector<C>): Nothing
            = flow.collect { collector.emit(it.view) }

    // A fresh id makes every refresh a distinct state, even when the view is the same object
    private data class UniqueView<C>(
        val view: C,
        val id: UUID = UUID.randomUUID()
    )

    /**
     * Wraps an iterator over the mutable copy so that removing through it also notifies
     * collectors.
     */
    protected inner class UpdatingIterator<T>(private val delegate: MutableIterator<T>) : MutableIterator<T> {
        override fun remove() {
            internalGetCollection()
            delegate.remove()
            refresh()
        }

        override fun hasNext() = delegate.hasNext()

        override fun next() = delegate.next()
    }
}

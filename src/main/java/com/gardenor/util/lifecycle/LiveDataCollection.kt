/*
 * Exposes a mutable backing collection as LiveData whose value is one fixed view created from it
 * at construction. Mutations go to the backing collection and then call refresh, which re-emits
 * that same view, set directly on the main thread and posted otherwise; snapshot instead returns
 * toCollection applied to the backing collection.
 */
package com.gardenor.util.lifecycle

import androidx.lifecycle.LiveData
import com.gardenor.util.collection.StateCollection
import com.gardenor.util.thread.isInMainThread

abstract class LiveDataCollection<V, C : V> : LiveData<V>, StateCollection<V> {

    @Suppress("MemberVisibilityCanBePrivate")
    protected val collection: C
    private val view: V
    private val toCollection: (C) -> V

    /**
     * [immutableViewCreator] is immediately used to create the initial [view].
     */
    private constructor(collection: C, toCollection: (C) -> V, immutableViewCreator: (C) -> V) : this(
        immutableViewCreator(
            collection
        ), collection, toCollection
    )

    /**
     * [view] is used as the initial value.
     */
    private constructor(view: V, collection: C, toCollection: (C) -> V) : super(view) {
        this.view = view
        this.collection = collection
        this.toCollection = toCollection
    }

    /**
     * The given view is only input: toMutableCollection turns it into the backing collection, and
     * the stored view is then created from that backing collection, not from the argument.
     */
    constructor(view: V, toMutableCollection: (V) -> C, toCollection: (C) -> V, immutableViewCreator: (C) -> V) : this(
        toMutableCollection(view), toCollection, immutableViewCreator
    )

    /**
     * Returns the backing collection.
     */
    fun internalGetCollection(): C = collection

    /**
     * The default predicate refreshes unless the action returned Boolean false, so an action
     * returning false skips refresh while one returning Unit or 3 always refreshes.
     */
    fun <T> doAndUpdate(hasChangedPredicate: (T) -> Boolean = { (it as? Boolean) ?: true }, action: C.() -> T): T {
        return action(collection).also {
            if (hasChangedPredicate(it)) {
                refresh()
            }
        }
    }
    override fun snapshot(): V = toCollection(collection)

    protected inner class UpdatingIterator<T> internal constructor(private val delegate: MutableIterator<T>) :
        MutableIterator<T> {

        override fun hasNext() = delegate.hasNext()

        override fun next(): T = delegate.next()

        override fun remove() {
            delegate.remove()
            refresh()
        }
    }

    final override fun refresh() {
        if (isInMainThread()) {
            value = view
        } else {
            postValue(view)
        }
    }
}

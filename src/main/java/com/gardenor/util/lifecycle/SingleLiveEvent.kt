package com.gardenor.util.lifecycle

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A [MutableLiveData] to use as an event, instead of a state.
 */
open class SingleLiveEvent<T> : MutableLiveData<T>() {
    /**
     * Keyed by the wrapper LiveData actually holds, so lookups in onChanged use this.
     */
    private val pendingObservers = ConcurrentHashMap<
        Observer<in T>, // Wrapper real observer
        Pair<
            Observer<in T>?, // Registered observer
            AtomicBoolean // Whether a value is pending delivery
        >
    >()

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        val wrapper = object : Observer<T> {
            /*
             * LiveData redelivers the latest value whenever the owner becomes active again.
             * The AtomicBoolean makes each setValue reach the registered observer only once;
             * the wrapper exists to apply this logic.
            */
            override fun onChanged(value: T) {
                synchronized(pendingObservers) {
                    pendingObservers[this]?.run {
                        if (second.compareAndSet(true, false)) {
                            first?.onChanged(value)
                        }
                    }
                }
            }
        }
        // The pending flag starts false, so a value already set is not delivered to a new
        // observer.
        synchronized(pendingObservers) { pendingObservers[wrapper] = observer to AtomicBoolean(false) }
        super.observe(owner, wrapper)
    }

    @MainThread
    override fun removeObserver(observer: Observer<in T>) {
        super.removeObserver(observer)
        synchronized(pendingObservers) {
            val iterator = pendingObservers.entries.iterator()
            while (iterator.hasNext()) {
                val entry = iterator.next()
                val originalObserver = entry.value.first
                // Callers may pass either the wrapper or the observer they registered; both are
                // matched.
                if (observer == entry.key || observer == originalObserver) {
                    iterator.remove()
                    // LiveData holds the wrapper, not the registered observer
                    if (observer != entry.key) super.removeObserver(entry.key)
                    // Each observe call adds its own wrapper, so an observer registered twice
                    // keeps its other wrapper.
                    break // One removal only as only one observer should be added
                }
            }
        }
    }

    /**
     * Flags are raised before super.setValue so each wrapper sees its own flag set when
     * dispatched.
     */
    override fun setValue(value: T?) {
        // Before triggering observers, mark the new value as pending for each of them
        synchronized(pendingObservers) {
            pendingObservers.values.forEach { it.second.set(true) }
        }
        super.setValue(value)
    }
}

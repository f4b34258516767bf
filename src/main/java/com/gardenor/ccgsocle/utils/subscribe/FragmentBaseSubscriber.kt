package com.gardenor.ccgsocle.utils.subscribe

import com.gardenor.ccgsocle.delegates.ILoadable
import rx.Subscriber
import java.lang.ref.WeakReference

/**
 * Subscriber of a screen that shows loading, error and content views: each result goes to
 * [onSuccess], an error to [onFailed]. The screen is held weakly, so a late result does not keep it
 * alive.
 */
abstract class FragmentBaseSubscriber<in T>(loadable: ILoadable) : Subscriber<@UnsafeVariance T>() {

    /**
     * get() returns null once the screen has been collected, so subclasses must check before
     * touching it.
     */
    protected val fragmentWeakReference: WeakReference<ILoadable> = WeakReference(loadable)

    abstract fun onSuccess(uiModel: T)

    abstract fun onFailed(e: Throwable?)

    override fun onNext(t: @UnsafeVariance T) {
        onSuccess(t)
    }

    override fun onError(e: Throwable?) {
        onFailed(e)
    }

    /**
     * Nothing to do on completion: each result is handled as it arrives in onNext.
     */
    override fun onCompleted() {
    }
}

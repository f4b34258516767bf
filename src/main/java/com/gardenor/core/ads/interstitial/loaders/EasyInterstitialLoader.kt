/*
 * Loads and shows one interstitial ad at a time through the subclass hooks doLoad and doShow, and
 * reports progress to an optional Listener. load runs under its own mutex and skips work when an
 * ad is already loaded, the loader is disabled or destroyed, args is null, or the shared manager's
 * last interstitial is within capping milliseconds. show runs under a separate mutex and calls
 * doShow only when a loaded ad has not been shown. It then sets adShown and replays the returned
 * events to the caller while forwarding them to the listener. loadStart is set by load and read by
 * show, so the Shown callback reports time measured from the start of the load.
 */
package com.gardenor.core.ads.interstitial.loaders

import android.content.Context
import android.os.SystemClock.elapsedRealtime
import androidx.activity.ComponentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.gardenor.core.ads.interfaces.EasyInterstitialArgs
import com.gardenor.core.ads.interstitial.managers.EasyInterstitialManager
import java.lang.System.currentTimeMillis
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

abstract class EasyInterstitialLoader<A : EasyInterstitialArgs>(context: Context) {
    private val interstitialManager: EasyInterstitialManager = EasyInterstitialManager.getInstance(context)
    var listener: Listener? = null
    open var enabled = true
    open var capping: Long = 0
    private var loadStart: Long = 0
    private var isDestroyed = false
    fun destroy() = onDestroy()
    protected abstract val args: A?

    interface Listener {
        fun onInterstitialLoaded(elapsedMillis: Long) {}
        fun onNoInterstitialToLoad() {}
        fun onInterstitialFailedToLoad(error: Throwable) {}
        fun onInterstitialShown(elapsedMillis: Long) {}
        fun onInterstitialEvent(name: String, info: String) {}
        fun onInterstitialClicked() {}
        fun onInterstitialClosed(error: Throwable?) {}
    }

    suspend fun load() {
        loadMutex.withLock { // Ensure no concurrent ad load is happening at the same time
            // Example: with capping 30000 and the last interstitial 20000 ms ago, 20000 <= 30000,
            // so load returns without loading.
            val timeSinceLastInter = currentTimeMillis() - interstitialManager.lastInterTimestamp
            if (adLoaded.first()
                || !enabled
                || isDestroyed
                || timeSinceLastInter <= capping
                || args == null
            ) return

            // NonCancellable lets a load that has started run to the end and report to the
            // listener, even if the caller's coroutine is cancelled partway through.
            withContext(NonCancellable) {
                try {
                    loadStart = elapsedRealtime()
                    doLoad()
                    // Success is judged by reading adLoaded after doLoad returns. A doLoad that
                    // returns without making adLoaded true ends in onNoInterstitialToLoad.
                    if (adLoaded.first()) {
                        listener?.onInterstitialLoaded(elapsedRealtime() - loadStart)
                        interstitialManager.onInterstitialLoaded()
                    } else listener?.onNoInterstitialToLoad()
                } catch (e: Exception) {
                    listener?.onInterstitialFailedToLoad(e)
                }
            }
        }
    }

    protected abstract suspend fun doLoad()
    abstract val adLoaded: Flow<Boolean>
    protected val adShown = MutableStateFlow(false)
    /**
     * True only while an ad is loaded and not yet shown. It is lazy so that the subclass's
     * abstract adLoaded is initialized before combine reads it.
     */
    val canShow: Flow<Boolean> by lazy { adLoaded.combine(adShown) { adLoaded, adShown -> adLoaded && !adShown } }

    private val loadMutex = Mutex()
    private val showMutex = Mutex()
    private var showEventsJob: Job? = null

    /**
     * * If the ad is loaded and not shown, show it
     * * Return the shared Event Flow, or null if nothing was shown
     * * If the lifecycle owner gets destroyed while the ad is shown, call [onDestroy]
     */
    open suspend fun show(activity: ComponentActivity): Flow<Event>? {
        // The observer is added on every call, even when nothing is shown. When the activity is
        // destroyed, it removes itself and destroys the loader only if an ad was shown.
        activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                owner.lifecycle.removeObserver(this)
                if (adShown.value) this@EasyInterstitialLoader.onDestroy()
            }
        })

        // Ensure no other ad show is happening at the same time
        return showMutex.withLock {
            if (adShown.value || !adLoaded.first() || isDestroyed) return null
            val events = doShow(activity) ?: return null
            adShown.value = true

            // Eager sharing with unbounded replay collects doShow's flow at once in the activity's
            // scope and keeps every event. The caller and the forwarding job therefore each see
            // the whole sequence, whenever they subscribe.
            val eventsShared = events.shareIn(
                scope = activity.lifecycleScope,
                started = SharingStarted.Eagerly,
                replay = Int.MAX_VALUE
            )
            // Cancelling the earlier forwarding job stops events from a previous show from
            // reaching the listener.
            showEventsJob?.cancel()
            showEventsJob = activity.lifecycleScope.launch {
                launch {
                    eventsShared.collect { event ->
                        when (event) {
                            is Event.Shown -> listener?.onInterstitialShown(
                                elapsedRealtime() - loadStart
                            )

                            is Event.AppEvent ->
                                listener?.onInterstitialEvent(event.name, event.info)

                            is Event.Clicked -> listener?.onInterstitialClicked()

                            is Event.Closed -> listener?.onInterstitialClosed(event.error)
                        }
                    }
                }
            }

            eventsShared
        }
    }

    protected abstract fun doShow(activity: ComponentActivity): Flow<Event>?

    protected open fun onDestroy() {
        // Blocks later load and show calls. Clearing the listener turns the forwarding job's
        // listener?. calls into no-ops.
        isDestroyed = true
        listener = null
    }

    sealed interface Event {
        object Shown : Event
        data class AppEvent(val name: String, val info: String) : Event
        object Clicked : Event
        /**
         * error defaults to null and is passed to onInterstitialClosed unchanged.
         */
        data class Closed(val error: Throwable? = null) : Event
    }
}

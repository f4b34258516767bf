/*
 * Compose-observable banner state. Starting a load shares the subclass's event flow eagerly, and a
 * collector in the given scope turns Load and NoBanner events into isBannerLoaded. Each new load
 * cancels the previous collector job, and destroy and close reset the flag.
 */
package com.gardenor.core.ads.compose

import android.view.View
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.gardenor.core.ads.interfaces.EasyBannerArgs
import com.gardenor.core.ads.util.BannerEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch

abstract class EasyBannerContainerState<V : View>(
    private val scope: CoroutineScope,
    view: V?,
    isVertical: Boolean
) : EasyBannerWrapper<V>(view, isVertical) {
    /**
     * Whether a banner is currently loaded.
     */
    var isBannerLoaded by mutableStateOf(false)

    private var bannerEventsJob: Job? = null

    fun loadBanners(vararg bannerArgs: EasyBannerArgs): Flow<BannerEvent> {
        // With no banner view, the caller gets a single NoBanner event and the flag is left
        // untouched.
        return bannerView?.let { view ->
            loadBanners(view, *bannerArgs)
                .shareIn(scope, SharingStarted.Eagerly, Int.MAX_VALUE)
                .also { eventsFlow ->
                    bannerEventsJob?.cancel()
                    // Cancelling the old collector first stops an earlier load's events from
                    // overwriting the flag for this one.
                    bannerEventsJob = scope.launch {
                        launch {
                            eventsFlow.collect {
                                when (it) {
                                    is BannerEvent.NoBanner -> isBannerLoaded = false
                                    is BannerEvent.Load -> isBannerLoaded = true
                                    else -> Unit
                                }
                            }
                        }
                    }
                }
        } ?: flowOf(BannerEvent.NoBanner)
    }

    protected abstract fun loadBanners(view: V, vararg bannerArgs: EasyBannerArgs): Flow<BannerEvent>

    override fun destroy() {
        super.destroy()
        isBannerLoaded = false
    }

    open fun close() {
        isBannerLoaded = false
    }
}

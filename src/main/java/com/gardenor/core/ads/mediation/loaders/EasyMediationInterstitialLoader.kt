package com.gardenor.core.ads.mediation.loaders

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.gardenor.core.ads.interstitial.loaders.EasyInterstitialLoader
import com.gardenor.core.ads.mediation.models.EasyMediationArgs
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * Loader for interstitial ads from a mediation.
 */
internal class EasyMediationInterstitialLoader(context: Context, override val args: EasyMediationArgs) :
    EasyInterstitialLoader<EasyMediationArgs>(context) {
    /**
     * Built once per loader instance, in the order of the interstitial args, so retries reuse the
     * same child loaders and that order is the waterfall priority.
     */
    private val loaders = args.interstitalArgs().map { it.createInterstitialContainer(context) }
    private val loadedLoader = MutableStateFlow<EasyInterstitialLoader<*>?>(null)

    /**
     * True only while a child loader has loaded, so a failed or empty waterfall reports false.
     */
    override val adLoaded: Flow<Boolean> = loadedLoader.map { it != null }

    override suspend fun doLoad() {
        // For each loaders : try to load, leave after the first successfully loaded
        for (loader in loaders) {
            // Relay load failures to this loader's listener
            loader.listener = object : EasyInterstitialLoader.Listener {
                override fun onInterstitialFailedToLoad(error: Throwable) {
                    // Relay
                    listener?.onInterstitialFailedToLoad(error)
                }
            }
            // Children are tried one after another; the next only starts after this one's load
            // returns and its adLoaded is read.
            loader.load()
            // Leave after the first successfully loaded
            if (loader.adLoaded.first()) {
                loadedLoader.value = loader
                return
            }
        }
        // None of the loaders succeeded
        loadedLoader.value = null
    }

    /**
     * Returns null when no child loaded, since nothing is delegated to.
     */
    override suspend fun show(activity: ComponentActivity): Flow<Event>? = activity.run {
        // "destroy" mecanism
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                owner.lifecycle.removeObserver(this)
                // Destroy happens only if an ad was shown, so an activity torn down before showing
                // keeps the loaded ad.
                if (adShown.value) {
                    // All mediated ads will be destroyed
                    onDestroy()
                }
            }
        })
        // Show
        loadedLoader.value?.show(this)
    }

    // Showing is delegated to the loaded loader in show()
    override fun doShow(activity: ComponentActivity): Flow<Event> = throw UnsupportedOperationException()

    override fun onDestroy() {
        super.onDestroy()
        // Every child is destroyed, not just the loaded one, because each may hold resources from
        // its load attempt.
        loaders.forEach { it.destroy() }
    }
}

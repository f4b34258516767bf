/*
 * Passes an Ad Manager request builder through an ordered chain of adapters, each getting the
 * previous result and the shared args. The companion can run the chain in a coroutine and give the
 * final builder to a listener on the main dispatcher.
 */
package com.gardenor.core.ads.google.dfp.adapters

import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.gardenor.core.ads.google.dfp.models.EasyDfpArgs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Implementations return the builder that the next adapter in the chain receives.
 */
interface EasyAdRequestAdapter {
    suspend fun completeRequest(requestBuilder: AdManagerAdRequest.Builder, args: EasyDfpArgs): AdManagerAdRequest.Builder

    interface Listener {
        fun onRequestCompleted(requestBuilder: AdManagerAdRequest.Builder)
    }

    companion object {
        /**
         * Completes the request builder of [args] by asking its adapters one by one, in order,
         * and notifies [listener] on the main thread with the completed builder.
         */
        @JvmStatic
        fun completeRequest(
            args: EasyDfpArgs,
            listener: Listener
        ) = completeRequest(ProcessLifecycleOwner.get().lifecycleScope, args, listener)

        @JvmStatic
        fun completeRequest(
            scope: CoroutineScope,
            args: EasyDfpArgs,
            listener: Listener
        ) {
            scope.launch {
                val requestBuilder = completeRequest(args)

                // Only the listener call moves to the main thread; the adapters run on the scope's
                // dispatcher.
                withContext(Dispatchers.Main) {
                    listener.onRequestCompleted(requestBuilder)
                }
            }
        }

        suspend fun completeRequest(args: EasyDfpArgs): AdManagerAdRequest.Builder {
            var requestBuilder = args.adRequestBuilder
            // args.prebidAdapter comes first, then each of args.criteoAdapters in list order.
            // Nulls are dropped, so with neither present the args builder is returned unchanged.
            val adapters = listOfNotNull(args.prebidAdapter, *args.criteoAdapters?.toTypedArray() ?: arrayOf())

            for (adapter in adapters) {
                requestBuilder = adapter.completeRequest(requestBuilder, args)
            }

            return requestBuilder
        }
    }
}

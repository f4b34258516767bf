@file:JvmName("AdIdentifierUtil")

package com.gardenor.core.ads.util

import android.content.Context

import androidx.ads.identifier.AdvertisingIdClient
import androidx.ads.identifier.AdvertisingIdNotAvailableException

import com.google.common.util.concurrent.ListenableFuture

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import kotlinx.coroutines.guava.asListenableFuture
import kotlinx.coroutines.guava.await

private const val TAG = "AdIdentifier"

/**
 * Get the Advertising ID and user preference to decide if ads will be personalized, along with
 * the limit ad tracking setting. The Jetpack library is tried first, Google Play Services is used
 * when it fails.
 *
 * @param context A [Context] to access Advertising ID of the device.
 *
 * @return The [AdvertisingIdInfo] which contains Advertising ID and user preference of the device.
 * @throws EasyNoAdvertisingInfoIdAvailable if Advertising ID is not available.
 */
suspend fun Context.getAdvertisingIdInfo(): AdvertisingIdInfo {
    val context = this
    // Any failure of the Jetpack path, including a missing provider, falls back to Play Services;
    // only the fallback's failure reaches the caller.
    return try {
        context.getJetpackAdInfo()
    } catch (e: AdvertisingIdNotAvailableException) {
        context.getGoogleAdInfo()
    } catch (e: Exception) {
        context.getGoogleAdInfo()
    }
}

/**
 * Get the Advertising ID and user preference to decide if ads will be personalized, along with
 * the limit ad tracking setting.
 *
 * @param scope A [CoroutineScope] to execute the task asynchronously
 *
 * @return The [AdvertisingIdInfo] [ListenableFuture] which contains Advertising ID and user
 * preference of the device; it fails if Advertising ID is not available.
 */
@JvmOverloads
fun Context.getAdvertisingIdInfoTask(scope: CoroutineScope = GlobalScope): ListenableFuture<AdvertisingIdInfo> {
    // With the default GlobalScope the lookup is not cancelled with any caller lifecycle; pass a
    // scope to bind it to one.
    return scope.async { getAdvertisingIdInfo() }.asListenableFuture()
}

/**
 * Get Advertising ID information using Jetpack Advertising ID library.
 *
 * @return The [AdvertisingIdInfo] which contains Advertising ID and user preference of the device.
 */
private suspend fun Context.getJetpackAdInfo(): AdvertisingIdInfo = withContext(Dispatchers.IO) {
    val advertisingId = AdvertisingIdClient.getAdvertisingIdInfo(this@getJetpackAdInfo).await()
    // A null result becomes an exception so getAdvertisingIdInfo switches to the fallback.
    advertisingId ?: throw EasyNoAdvertisingInfoIdAvailable()
    AdvertisingIdInfo(advertisingId.id, advertisingId.isLimitAdTrackingEnabled)
}

/**
 * Get Advertising ID information using Google Play Services library. This is used as fallback when
 * the Jetpack Advertising ID library fails.
 *
 * @return The [AdvertisingIdInfo] which contains Advertising ID and user preference of the device.
 */
@Suppress("DEPRECATION")
private suspend fun Context.getGoogleAdInfo(): AdvertisingIdInfo = withContext(Dispatchers.IO) {
    // Every failure of the Play Services call is wrapped, so callers only need to catch
    // EasyNoAdvertisingInfoIdAvailable.
    val advertisingId = try {
        com.google.android.gms.ads.identifier.AdvertisingIdClient.getAdvertisingIdInfo(this@getGoogleAdInfo)
    } catch (e: Exception) {
        throw EasyNoAdvertisingInfoIdAvailable(e)
    }
    // A null id is treated as unavailable rather than returned.
    advertisingId.id?.let { AdvertisingIdInfo(it, advertisingId.isLimitAdTrackingEnabled) }
        ?: throw EasyNoAdvertisingInfoIdAvailable()
}

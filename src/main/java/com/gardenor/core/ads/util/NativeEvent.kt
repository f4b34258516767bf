/*
 * Sealed event type for native ad loading, so a when expression can cover every outcome
 * exhaustively.
 */
package com.gardenor.core.ads.util

import android.view.View

/**
 * Covariant T makes each Nothing-typed case a subtype of every NativeEvent<T>.
 */
sealed interface NativeEvent<out T> {
    data class Error(val adType: String, val error: Throwable?) : NativeEvent<Nothing>
    data class Load <out T> (val ad: T): NativeEvent<T>
    data class BannerLoad(val banner: View): NativeEvent<Nothing>
    object NoNative : NativeEvent<Nothing>
    object Click: NativeEvent<Nothing>
    object Closed : NativeEvent<Nothing>
    data class Event(val name: String, val info: String) : NativeEvent<Nothing>
}

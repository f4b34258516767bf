/*
 * Supplies PendingIntent flag combinations, each pairing a creation behavior with an explicit
 * mutable or immutable flag.
 */
package com.gardenor.ccgsocle.utils

import android.app.PendingIntent

object PendingIntentUtil {
    fun cancelOrImmutable(): Int =
        PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE

    fun updateOrMutable(): Int =
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE

    fun noCreateOrImmutable(): Int =
        PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE
}

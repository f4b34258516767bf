@file:JvmName("LeakUtil")

package com.gardenor.util.memory

import android.os.Parcelable

/**
 * Hook for clearing NoCopySpan leaks; currently does nothing.
 */
fun fixNoCopySpanLeak(parcelable: Parcelable?) {
    // Intentionally empty
}

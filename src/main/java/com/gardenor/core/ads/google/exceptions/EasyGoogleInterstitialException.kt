/*
 * Turns a Google AdError into an exception whose message comes from its numeric code, wrapping any
 * nested AdError cause the same way into a chain; isNoFill stays false.
 */
package com.gardenor.core.ads.google.exceptions

import com.google.android.gms.ads.AdError

class EasyGoogleInterstitialException(
    error: AdError,
) : EasyGoogleException(
    convertErrorCode(error.code),
    error.cause?.let { EasyGoogleInterstitialException(it) },
) {
    private companion object {
        // Maps the full screen content error codes to readable messages
        private fun convertErrorCode(code: Int) = when (code) {
            0 -> "internal error."
            1 -> "ad reused."
            2 -> "not ready."
            3 -> "app not in foreground."
            4 -> "mediation failure."
            else -> "unknown."
        }
    }
}

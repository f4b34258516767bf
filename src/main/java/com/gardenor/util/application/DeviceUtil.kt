/*
 * Guesses whether the app runs on an emulator by matching Build fields against fixed strings. Any
 * single match returns true.
 */
@file:JvmName("DeviceUtil")

package com.gardenor.util.application

import android.os.Build

private val EMULATOR_PRODUCTS = arrayOf("sdk", "google_sdk", "vbox86p", "vbox86tp")

fun isEmulator(): Boolean {
    // && binds tighter than ||, so the brand and device checks count only when both start with
    // "generic".
    return Build.FINGERPRINT.startsWith("generic") ||
            Build.FINGERPRINT.startsWith("unknown") ||
            Build.MODEL.contains("google_sdk") ||
            Build.MODEL.contains("Emulator") ||
            Build.MODEL.contains("Android SDK built for x86") ||
            Build.MANUFACTURER.contains("Genymotion") ||
            Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic") ||
            EMULATOR_PRODUCTS.contains(Build.PRODUCT) ||
            Build.HARDWARE.contains("ranchu") ||
            Build.HARDWARE.contains("goldfish")
}

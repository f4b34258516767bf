/*
 * Helpers for Google banner views: a unit-id check, and a teardown that unhooks listeners, clears
 * content capture, detaches and destroys the view.
 */
@file:JvmName("GoogleUtils")

package com.gardenor.core.ads.google

import android.os.Build
import android.view.ViewGroup
import androidx.core.view.descendants
import com.google.android.gms.ads.BaseAdView
import com.google.android.gms.ads.admanager.AdManagerAdView

internal fun BaseAdView.hasUnitId(): Boolean =
    adUnitId != null

internal fun BaseAdView.cleanup() {
    adListener = EmptyAdListener
    if (this is AdManagerAdView) {
        appEventListener = null
    }
    // Content capture sessions exist only from API 29, so the view and all its descendants are
    // cleared only there.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        contentCaptureSession = null
        descendants.forEach { it.contentCaptureSession = null }
    }
    (parent as? ViewGroup)?.removeView(this)
    destroy()
}

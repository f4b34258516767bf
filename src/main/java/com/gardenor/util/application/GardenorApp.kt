/*
 * Describes one app by display name, package name and icon resource, and forwards icon lookup,
 * install and running checks, launching and store opening to Context extension functions keyed by
 * that package name. When a tracked URL is set, the tracked store launch opens that URL with a
 * view intent instead.
 */
package com.gardenor.util.application

import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import androidx.core.net.toUri

data class GardenorApp @JvmOverloads constructor(
    var name: String,
    var packageName: String,
    var iconResId: Int,
    var trackedUrl: String? = null
) {
    fun getIcon(context: Context) = ContextCompat.getDrawable(context, iconResId)

    fun isInstalled(context: Context) = context.isAppInstalled(packageName)

    fun isRunning(context: Context) = context.isCurrentApp(packageName)

    fun launch(context: Context) = context.launchApp(packageName)

    @JvmOverloads
    fun launchPlaystore(context: Context, params: CampaignParameters? = null) {
        context.launchPlayStore(packageName, params)
    }

    @JvmOverloads
    fun launchTrackedPlaystore(context: Context, params: CampaignParameters? = null) {
        when {
            // A null or whitespace-only URL falls back to the plain store launch with the campaign
            // parameters; the tracked branch does not use those parameters.
            trackedUrl.isNullOrBlank() -> {
                this.launchPlaystore(context, params)
            }
            else -> {
                val uri = trackedUrl?.toUri()
                context.startActivity(Intent(Intent.ACTION_VIEW, uri))
            }
        }
    }
}

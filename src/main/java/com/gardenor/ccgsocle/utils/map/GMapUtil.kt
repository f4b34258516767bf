package com.gardenor.ccgsocle.utils.map

import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Google Maps helpers for theater locations.
 */
object GMapUtil {

    private const val DIRECTIONS_URL = "http://maps.google.com/maps?daddr="

    /**
     * Opens directions to the given destination, "latitude, longitude" as
     * ITheater.getLocationForGMaps gives it, in Google Maps or the browser.
     */
    fun startIntentForDirections(destination: String, context: Context) {
        // Encoding keeps the comma and space inside the query: "48.85, 2.35" becomes
        // "48.85%2C%202.35".
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(DIRECTIONS_URL + Uri.encode(destination)))
        // This throws ActivityNotFoundException when no app handles the intent.
        context.startActivity(intent)
    }
}

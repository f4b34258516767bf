/*
 * Keeps Google Analytics trackers keyed by tracker id, creating one for each id listed in
 * resources at init or added later. The first id ever added becomes the main tracker.
 */
package com.gardenor.analytics

import android.content.Context
import androidx.collection.ArrayMap
import com.google.android.gms.analytics.GoogleAnalytics
import com.google.android.gms.analytics.Tracker
import com.gardenor.analytics.components.Component
import com.gardenor.analytics.ga.R

class GoogleAnalyticsComponent : Component {
    override val name = NAME

    internal var mainTrackerId: String? = null
        private set

    internal val trackers: ArrayMap<String, Tracker> = ArrayMap()

    /**
     * Adding an existing id again replaces its tracker in the map, but the main id always stays
     * the first one added.
     */
    internal fun addTrackerId(context: Context, trackerId: String) {
        if (mainTrackerId == null)
            mainTrackerId = trackerId
        trackers[trackerId] = GoogleAnalytics.getInstance(context)
            .newTracker(trackerId)
            .apply { enableAdvertisingIdCollection(true) }
    }

    override fun init(context: Context) {
        context.resources.getStringArray(R.array.core_analytics_ga_trackers).forEach {
            addTrackerId(context, it)
        }
    }

    companion object {
        const val NAME = "GoogleAnalytics"
    }
}

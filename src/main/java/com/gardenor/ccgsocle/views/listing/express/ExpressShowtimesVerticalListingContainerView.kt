/*
 * An express showtime listing whose upcoming window ends a fixed number of minutes after the
 * current time.
 */
package com.gardenor.ccgsocle.views.listing.express

import android.content.Context
import android.util.AttributeSet
import java.util.Date

class ExpressShowtimesVerticalListingContainerView : BaseExpressShowtimesVerticalListingContainerView {

    constructor(context: Context?) : super(context)


    constructor(context: Context?, attributeSet: AttributeSet) : super(context, attributeSet)


    constructor(context: Context?, attributeSet: AttributeSet, defStyleAttr: Int) : super(context, attributeSet)


    override fun getLatestUpcomingDate(): Date {
        // 90 × 60 × 1000 gives 5,400,000 ms, so a call at 20:00 returns 21:30.
        return Date(Date(System.currentTimeMillis()).time + NUMBER_OF_UPCOMING_MINUTES * 60 * 1000)
    }

    companion object {
        private val NUMBER_OF_UPCOMING_MINUTES = 90
    }
}

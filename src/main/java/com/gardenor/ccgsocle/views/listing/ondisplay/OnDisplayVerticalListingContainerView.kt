/*
 * Builds the filters offered for the on-display listing from the current locality's capabilities.
 * Screen-type and disabled-access filters appear only when the locality supports them, while the
 * version filters and the 3D filter are always added.
 */
package com.gardenor.ccgsocle.views.listing.ondisplay

import android.content.Context
import android.util.AttributeSet
import com.gardenor.ccgsocle.data.LocalityManager
import com.gardenor.local_sdk.model.`object`.CCGFilter
import com.gardenor.local_sdk.model.`object`.FilterUI

class OnDisplayVerticalListingContainerView : BaseOnDisplayVerticalListingContainerView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun generateAvailableFilters(): List<FilterUI> {
        val list = ArrayList<FilterUI>()

        // Throws if no current locality is set.
        val locality = LocalityManager.get().currentLocality!!

        if (locality.hasCinemaxScreens()) {
            // Each filter's position is list.size at the moment it is added, so positions run from
            // 0 with no gaps; with only Atmos available, ATMOS gets 0 and FRENCH_VERSION gets 1.
            list.add(FilterUI(CCGFilter.CINEMAX, list.size))
        }

        if (locality.hasIceScreens()) {
            list.add(FilterUI(CCGFilter.ICE, list.size))
        }

        if (locality.hasAtmos()) {
            list.add(FilterUI(CCGFilter.ATMOS, list.size))
        }

        list.add(FilterUI(CCGFilter.FRENCH_VERSION, list.size))
        list.add(FilterUI(CCGFilter.ORIGINAL_VERSION_ST, list.size))

        list.add(FilterUI(CCGFilter.SHOWTIMES_IN_3D, list.size))

        if (locality.hasScreensForDisabled()) {
            list.add(FilterUI(CCGFilter.HANDICAP_ACCESS, list.size))
        }

        return list
    }

}

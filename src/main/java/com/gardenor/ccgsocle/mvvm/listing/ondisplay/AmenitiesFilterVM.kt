/*
 * Adds or removes a premium filter entry in the shared wrapper's selected filters, and builds that
 * entry from the wrapper's available filters.
 */
package com.gardenor.ccgsocle.mvvm.listing.ondisplay

import androidx.fragment.app.FragmentManager
import com.bratadex.model.IFilterUI
import com.gardenor.local_sdk.model.FilteringWrapperParcelable
import com.gardenor.local_sdk.model.`object`.CCGFilter
import com.gardenor.local_sdk.model.`object`.FilterUI

class AmenitiesFilterVM(filteringWrapper: FilteringWrapperParcelable, manager: FragmentManager,
                        listener: OnFilterSelectedListener,
                        isSelectable: Boolean) : BaseAmenitiesFilterVM(filteringWrapper, manager, listener, isSelectable) {

    override fun activatePremiumFilter() {
        // The non-null assertion throws when premiumFilterUi is null.
        mFilteringWrapper.selectedFilters.add(premiumFilterUi!!)
    }

    override fun deactivatePremiumFilter() {
        mFilteringWrapper.selectedFilters.remove(premiumFilterUi)
    }

    override fun getPremiumFilterUi(): IFilterUI? {
        // availableFilters is asserted non-null. At the first filter flagged premium, a fixed ICE
        // entry is returned rather than that filter; an empty list or no premium filter yields
        // null.
        for (filterUi in mFilteringWrapper.availableFilters!!)
            if (filterUi.isPremiumFilter)
                return FilterUI(CCGFilter.ICE, -1, true)
        return null
    }
}

/*
 * Locality row for a theater inside an agglomeration, bound to item_theater_of_agglo. It is always
 * built with isUnique false and a non-null theater and listener.
 */
package com.gardenor.ccgsocle.mvvm.listing.selector

import com.bratadex.model.interfaces.ILocality
import com.gardenor.ccgsocle.R

class TheaterOfAggloVM(theater: ILocality, localitySelected: ILocality?,
                       onLocalityClickListener: OnLocalityClickListener) : LocalityVM(theater, localitySelected, onLocalityClickListener, false) {

    companion object {
        @JvmField
        val LAYOUT_ID = R.layout.item_theater_of_agglo
    }

}

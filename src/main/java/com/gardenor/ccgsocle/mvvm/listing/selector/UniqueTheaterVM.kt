/*
 * Theater row view model bound to item_theater; its constructor takes nullable arguments and
 * defaults isUnique to false.
 */
package com.gardenor.ccgsocle.mvvm.listing.selector

import com.bratadex.model.interfaces.ILocality
import com.gardenor.ccgsocle.R

class UniqueTheaterVM : LocalityVM {

    @JvmOverloads
    constructor(theater: ILocality?, localitySelected: ILocality?, onLocalityClickListener: OnLocalityClickListener?,
                isUnique: Boolean = false) : super(theater, localitySelected, onLocalityClickListener, isUnique)

    companion object {
        @JvmField
        val LAYOUT_ID = R.layout.item_theater
    }
}

/*
 * Open locality row view model that passes all its arguments unchanged to BaseLocalityVM so that
 * subclasses can extend it.
 */
package com.gardenor.ccgsocle.mvvm.listing.selector

import com.bratadex.model.interfaces.ILocality

open class LocalityVM(theater: ILocality?, localitySelected: ILocality?,
                      onLocalityClickListener: OnLocalityClickListener?,
                      isUnique: Boolean) : BaseLocalityVM(theater, localitySelected, onLocalityClickListener, isUnique)

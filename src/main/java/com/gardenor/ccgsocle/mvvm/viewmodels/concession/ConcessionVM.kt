/*
 * Selector fragment view model that adds a promotional image URL and a promotional text, each a
 * fixed value returned on every read.
 */
package com.gardenor.ccgsocle.mvvm.viewmodels.concession

import com.gardenor.ccgsocle.mvvm.viewmodels.fragments.BaseSelectorFragmentVM

class ConcessionVM(isSelectable: Boolean) : BaseSelectorFragmentVM(isSelectable) {

    val promotionalImageUrl: String
        get() = "https://media.architecturaldigest.com/photos/572a34ffe50e09d42bdfb5e0/master/pass/japanese-restaurants-la-01.jpg"

    val promotionalText: String
        get() = "Promotional text"
}

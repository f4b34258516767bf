/*
 * Exposes a concession's image URL and name for binding, reading them from the wrapped concession
 * on every access.
 */
package com.gardenor.ccgsocle.mvvm.viewmodels.concession

import com.bratadex.model.interfaces.IConcession
import com.gardenor.ccgsocle.mvvm.viewmodels.base.BaseViewModel

class ConcessionFamilyVM(val concession: IConcession) : BaseViewModel() {

    val imageUrl: String?
        get() = concession.imageUrl

    val familyName: String?
        get() = concession.name
}

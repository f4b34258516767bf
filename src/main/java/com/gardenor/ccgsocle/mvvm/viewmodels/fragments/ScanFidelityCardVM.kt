/*
 * Signals a scan request: scanClick is set to false at construction and to true each time
 * onClickScan is called.
 */
package com.gardenor.ccgsocle.mvvm.viewmodels.fragments

import android.app.Application
import com.gardenor.ccgsocle.mvvm.viewmodels.base.BaseViewModel
import com.gardenor.util.lifecycle.SingleLiveEvent

class ScanFidelityCardVM(application: Application) : BaseViewModel(application) {

    val scanClick = SingleLiveEvent<Boolean>()

    init {
        scanClick.setValue(false)
    }

    fun onClickScan() {
        scanClick.setValue(true)
    }
}

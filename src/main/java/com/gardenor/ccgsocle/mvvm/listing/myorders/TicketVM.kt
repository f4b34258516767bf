package com.gardenor.ccgsocle.mvvm.listing.myorders

import com.gardenor.ccgsocle.mvvm.viewmodels.base.BaseViewModel

/**
 * viewType picks the list row layout: 0 header, 1 footer, 2 line, 3 separator.
 */
abstract class TicketVM(
        val viewType: Int): BaseViewModel()

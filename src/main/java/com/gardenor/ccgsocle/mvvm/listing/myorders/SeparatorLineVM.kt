/*
 * Separator row in the ticket list, with view type 3.
 */
package com.gardenor.ccgsocle.mvvm.listing.myorders

class SeparatorLineVM : TicketVM(3)

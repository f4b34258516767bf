/*
 * Sorts events by their order value in descending order, because the arguments are compared
 * swapped.
 */
package com.gardenor.ccgsocle.utils.comparators

import com.bratadex.model.interfaces.IEvent

class EventOrderComparator : Comparator<IEvent> {
    override fun compare(event1: IEvent, event2: IEvent): Int {
        return event2.order.compareTo(event1.order)
    }
}

/*
 * Sorts orders in ascending order by their startDateLng value, so the smallest start value comes
 * first.
 */
package com.gardenor.ccgsocle.utils.comparators

import com.bratadex.model.interfaces.IOrder

class OrderDateComparator : Comparator<IOrder> {
    override fun compare(order1: IOrder, order2: IOrder): Int {
        return order1.startDateLng.compareTo(order2.startDateLng)
    }
}

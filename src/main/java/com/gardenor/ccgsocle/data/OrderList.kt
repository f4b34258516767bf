/*
 * Holds stored orders as a mutable list of concrete Order objects and splits them into current and
 * old by start time; IOrder arguments are cast to Order.
 */
package com.gardenor.ccgsocle.data

import com.bratadex.data.IOrderList
import com.bratadex.model.interfaces.IOrder
import com.gardenor.local_sdk.model.`object`.Order
import java.util.Date

class OrderList(private val orders: MutableList<Order> = ArrayList()) : IOrderList {

    /**
     * Returns the backing list itself through a cast, so changes through it reach this OrderList.
     */
    override fun getOrders(): List<IOrder> = orders as MutableList<IOrder>

    override fun cancelOrder(order: IOrder) {
        orders.remove(order as Order)
    }

    override fun add(order: IOrder) {
        orders.add(order as Order)
    }

    override fun addAll(newOrders: List<IOrder>) {
        orders.addAll(newOrders as Collection<Order>)
    }

    override fun getCurrentOrders(): List<IOrder> = getTypedOrders(true)

    override fun getOldOrders(): List<IOrder> = getTypedOrders(false)

    private fun getTypedOrders(current: Boolean): List<IOrder> {
        val currentOrders = ArrayList<IOrder>()
        val oldOrders = ArrayList<IOrder>()
        if (!orders.isEmpty()) {
            val now = Date().time
            orders.forEach {
                // An order stays current until two hours after its start
                if (now <= it.startDateLng + 7200000) {
                    currentOrders.add(it)
                } else {
                    oldOrders.add(it)
                }
            }
        }
        // Both lists are built on each call and one is discarded; an empty order list gives an
        // empty result.
        return if (current) currentOrders else oldOrders
    }
}

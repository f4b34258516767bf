/*
 * Keeps orders in a list and splits them into current and old by comparing each order's start time
 * with the clock at the moment of the call. getCurrentOrders and getOldOrders both run the same
 * partition in getTypedOrders and keep one half, so the split is worked out again on each call.
 * add and addAll cast incoming IOrder values to Order.
 */
package com.gardenor.local_sdk.model;

import com.bratadex.data.BaseOrderList;
import com.bratadex.model.interfaces.IOrder;
import com.gardenor.local_sdk.model.object.Order;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

public class OrderList extends BaseOrderList
{
    private List<Order> mOrders;

    public OrderList(List<? extends Order> orderList)
    {
        // The caller's list is stored as given, so add and addAll write into that same list.
        mOrders = (List<Order>) orderList;
    }

    @Override
    public List<? extends IOrder> getOrders()
    {
        return mOrders;
    }

    @Override
    public void add(IOrder iOrder)
    {
        mOrders.add((Order) iOrder);
    }

    @Override
    public void addAll(List<? extends IOrder> orderList)
    {
        mOrders.addAll((Collection<? extends Order>) orderList);
    }

    @Override
    public List<? extends IOrder> getCurrentOrders()
    {

        return getTypedOrders(true);
    }

    @Override
    public List<? extends IOrder> getOldOrders()
    {
        return getTypedOrders(false);
    }

    // An order stays current until two hours after its start time
    private List<? extends IOrder> getTypedOrders(boolean isCurrent)
    {
        List<IOrder> currentOrderList = new ArrayList<>();
        List<IOrder> oldOrderList = new ArrayList<>();
        if (!mOrders.isEmpty())
        {
            long currentDate = new Date().getTime();
            for (IOrder order : mOrders)
            {
                // The window is 2 * 60 * 60 * 1000 = 7,200,000 ms; for an order starting at 18:00,
                // a call at exactly 20:00 still counts as current.
                if (currentDate <= order.getStartDateLng() + (2 * 60 * 60 * 1000))
                {
                    currentOrderList.add(order);
                }
                else
                {
                    oldOrderList.add(order);
                }
            }
        }
        return isCurrent ? currentOrderList : oldOrderList;
    }
}

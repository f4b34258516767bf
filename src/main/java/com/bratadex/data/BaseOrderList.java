package com.bratadex.data;

import com.bratadex.model.interfaces.IOrder;

import java.util.List;

/**
 * Orders of one user, read in full or split into current and old ones.
 */
public abstract class BaseOrderList {

    /**
     * Wildcard type, so the returned list can be read but not added to; use add and addAll.
     */
    public abstract List<? extends IOrder> getOrders();

    public abstract void add(IOrder order);

    public abstract void addAll(List<? extends IOrder> orderList);

    public abstract List<? extends IOrder> getCurrentOrders();

    public abstract List<? extends IOrder> getOldOrders();
}

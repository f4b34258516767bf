/*
 * Collection contract for orders: add one or many, cancel one, and read all, old or current orders
 * as separate lists.
 */
package com.bratadex.data;

import com.bratadex.model.interfaces.IOrder;

import java.util.List;

public interface IOrderList {

    void add(IOrder order);

    void addAll(List<? extends IOrder> orders);

    void cancelOrder(IOrder order);

    List<? extends IOrder> getOrders();

    List<? extends IOrder> getOldOrders();

    List<? extends IOrder> getCurrentOrders();

}

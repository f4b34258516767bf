/*
 * Pairs one order with one ticket, both fixed at construction, and exposes them as IOrder and
 * ITicket. Unlike the other results, it does not extend ApiResult, so it has no feed and no error
 * state.
 */
package com.gardenor.local_sdk.model.container;

import com.bratadex.model.interfaces.IApiResultOrderTicket;
import com.bratadex.model.interfaces.IOrder;
import com.bratadex.model.interfaces.ITicket;
import com.gardenor.local_sdk.model.object.Order;
import com.gardenor.local_sdk.model.object.Ticket;

public class ApiResultOrderTicket implements IApiResultOrderTicket
{
    final Order mOrder;
    final Ticket mTicket;

    public ApiResultOrderTicket(Order order, Ticket ticket)
    {
        mOrder = order;
        mTicket = ticket;
    }

    @Override
    public IOrder getOrder()
    {
        return mOrder;
    }

    @Override
    public ITicket getTicket()
    {
        return mTicket;
    }
}

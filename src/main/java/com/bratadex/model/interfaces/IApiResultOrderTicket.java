/*
 * Pairs an order with its ticket; unlike the other results, it has no error state.
 */
package com.bratadex.model.interfaces;

public interface IApiResultOrderTicket {

    IOrder getOrder();

    ITicket getTicket();
}

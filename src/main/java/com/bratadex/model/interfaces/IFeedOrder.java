/*
 * Feed that holds one order and can report its own API error.
 */
package com.bratadex.model.interfaces;

public interface IFeedOrder extends IApiError, IFeed {

    IOrder getOrder();

}

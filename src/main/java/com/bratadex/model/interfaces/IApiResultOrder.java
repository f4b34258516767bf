/*
 * API result whose feed and specific wrapper are both order feeds.
 */
package com.bratadex.model.interfaces;

public interface IApiResultOrder extends IApiResult<IFeedOrder> {

    IFeedOrder getSpecificWrapper();

}

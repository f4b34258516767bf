/*
 * Reads the payload from the "order" key as a FeedOrder and hands it to getFeed through
 * getSpecificWrapper when feed and update are absent.
 */
package com.gardenor.local_sdk.model.container;

import com.bratadex.model.interfaces.IApiResultOrder;
import com.google.gson.annotations.SerializedName;

public class ApiResultOrder extends ApiResult<FeedOrder> implements IApiResultOrder
{
    @SerializedName("order")
    private FeedOrder order;

    @Override
    public FeedOrder getSpecificWrapper()
    {
        return order;
    }
}

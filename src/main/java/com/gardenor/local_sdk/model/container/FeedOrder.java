/*
 * Feed carrying one order parsed from the "order" key; ApiResultOrder reads this whole feed from
 * its own "order" key.
 */
package com.gardenor.local_sdk.model.container;

import com.bratadex.model.interfaces.IFeedOrder;
import com.google.gson.annotations.SerializedName;
import com.gardenor.local_sdk.model.object.Order;

public class FeedOrder extends Feed implements IFeedOrder
{
    @SerializedName("order")
    private Order mOrder;

    @Override
    public Order getOrder()
    {
        return mOrder;
    }
}

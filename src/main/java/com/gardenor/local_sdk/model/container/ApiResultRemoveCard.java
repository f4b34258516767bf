/*
 * Reads the payload from the "delete" key. getDelete returns it directly, and getSpecificWrapper
 * returns the same object so getFeed also finds it when feed and update are absent.
 */
package com.gardenor.local_sdk.model.container;

import com.bratadex.model.IApiResultRemoveCard;
import com.google.gson.annotations.SerializedName;
import com.gardenor.local_sdk.model.object.Delete;

public class ApiResultRemoveCard extends ApiResult<Delete> implements IApiResultRemoveCard
{
    @SerializedName("delete")
    private Delete mDelete;

    @Override
    public Delete getDelete() { return mDelete; }

    @Override
    public Delete getSpecificWrapper()
    {
        return mDelete;
    }
}

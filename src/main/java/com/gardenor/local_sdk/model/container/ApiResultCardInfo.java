/*
 * Reads the payload from the "cardInfo" key; overriding getSpecificWrapper lets the inherited
 * getFeed return it when feed and update are both absent.
 */
package com.gardenor.local_sdk.model.container;

import com.bratadex.model.IApiResultCardInfo;
import com.google.gson.annotations.SerializedName;
import com.gardenor.local_sdk.model.object.CardInfo;

public class ApiResultCardInfo extends ApiResult<CardInfo> implements IApiResultCardInfo
{

    @SerializedName("cardInfo")
    private CardInfo mCardInfo;

    @Override
    public CardInfo getSpecificWrapper()
    {
        return mCardInfo;
    }

}

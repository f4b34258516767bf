/*
 * Feed carrying one theater parsed from the "theater" key, alongside the inherited paging and
 * error fields.
 */
package com.gardenor.local_sdk.model.container;

import com.bratadex.model.IFeedTheater;
import com.google.gson.annotations.SerializedName;
import com.gardenor.local_sdk.model.object.Theater;

public class FeedTheater extends Feed implements IFeedTheater
{
    @SerializedName("theater")
    private Theater theater;

    public Theater getTheater() {
        return theater;
    }
}

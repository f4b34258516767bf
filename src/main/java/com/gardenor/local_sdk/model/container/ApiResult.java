/*
 * Wraps a parsed API response whose payload may sit under "feed", "update", "upcomingShowtimes" or
 * a key set by a subclass, plus the inherited error. getFeed returns the first non-null of these,
 * in the order feed, update, getSpecificWrapper, upcomingShowtimes.
 */
package com.gardenor.local_sdk.model.container;

import com.bratadex.model.interfaces.IFeed;
import com.google.gson.annotations.SerializedName;

public class ApiResult<T extends IFeed> extends ApiError
{
    @SerializedName("feed")
    protected T feed;

    @SerializedName("update")
    private T update;

    @SerializedName("upcomingShowtimes")
    private T upcomingShowtimes;

    public static <U extends IFeed> ApiResult<U> getInstanceFromFeed(U feed)
    {
        ApiResult<U> apiResult = new ApiResult();
        apiResult.feed = feed;

        return apiResult;
    }

    public T getFeed()
    {

        if (feed != null)
        {
            return feed;
        }
        else if (update != null)
        {
            return update;
        }
        else if (getSpecificWrapper() != null)
        {
            return getSpecificWrapper();
        }
        else
        {
            return upcomingShowtimes;
        }
    }

    /**
     * Returns null here, so a subclass overrides it to add its own key without changing getFeed.
     */
    public T getSpecificWrapper()
    {
        return null;
    }
}

/*
 * Exposes the media of a feed by reaching through the object parsed from the "videoList" key, so
 * getMedia needs that object to be present.
 */
package com.gardenor.local_sdk.model.container;

import com.bratadex.model.IFeedMedia;
import com.google.gson.annotations.SerializedName;
import com.gardenor.local_sdk.model.object.FeedMediaVideoList;
import com.gardenor.local_sdk.model.object.Media;

public class FeedMedia extends Feed implements IFeedMedia
{
    @SerializedName("videoList")
    private FeedMediaVideoList videoList;

    public Media getMedia()
    {
        return videoList.getMedia();
    }
}

/*
 * Feed whose payload is the list of events parsed from the "events" key; getEvents returns null
 * when that key is absent.
 */
package com.gardenor.local_sdk.model.container;

import com.bratadex.model.interfaces.IFeedEventList;
import com.google.gson.annotations.SerializedName;
import com.gardenor.local_sdk.model.object.Event;

import java.util.List;

public class FeedEventList extends Feed implements IFeedEventList
{
    @SerializedName("events")
    private List<Event> events;

    @Override
    public List<Event> getEvents()
    {
        return this.events;
    }
}

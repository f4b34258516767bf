/*
 * Feed listing the dates that have showtimes, parsed from the "showtimesAvailableDates" key and
 * wrapped by ApiResultShowtimeAvailableDates. The getter returns the parsed list itself, or null
 * when the key is absent.
 */
package com.gardenor.local_sdk.model.container;

import com.bratadex.model.interfaces.IFeedShowtimeAvailableDates;
import com.google.gson.annotations.SerializedName;
import com.gardenor.local_sdk.model.object.ShowtimeAvailableDate;

import java.util.List;

public class FeedShowtimeAvailableDates extends Feed implements IFeedShowtimeAvailableDates {

    @SerializedName("showtimesAvailableDates")
    private List<ShowtimeAvailableDate> showtimesAvailableDates;

    @Override
    public List<ShowtimeAvailableDate> getShowtimesAvailableDates() {
        return showtimesAvailableDates;
    }
}

/*
 * Feed that lists the dates on which showtimes are available.
 */
package com.bratadex.model.interfaces;

import java.util.List;

public interface IFeedShowtimeAvailableDates extends IFeed {

    List<? extends IShowtimeAvailableDate> getShowtimesAvailableDates();
}

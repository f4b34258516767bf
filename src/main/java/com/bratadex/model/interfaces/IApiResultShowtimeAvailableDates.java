/*
 * Binds the generic API result contract to a feed of available showtime dates.
 */
package com.bratadex.model.interfaces;

public interface IApiResultShowtimeAvailableDates extends IApiResult<IFeedShowtimeAvailableDates> {
}

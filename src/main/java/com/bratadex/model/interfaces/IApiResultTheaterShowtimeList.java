/*
 * Binds the generic API result contract to a theater's movie showtime feed.
 */
package com.bratadex.model.interfaces;

public interface IApiResultTheaterShowtimeList extends IApiResult<IFeedTheaterShowtimeList> {
}

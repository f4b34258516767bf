/*
 * Result whose payload is parsed as a FeedShowtimeAvailableDates, read through the inherited
 * getFeed.
 */
package com.gardenor.local_sdk.model.container;

import com.bratadex.model.interfaces.IApiResultShowtimeAvailableDates;

public class ApiResultShowtimeAvailableDates extends ApiResult<FeedShowtimeAvailableDates> implements IApiResultShowtimeAvailableDates {

}

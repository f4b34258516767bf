/*
 * Feed that is also an IApiError and exposes a single theater, with the same shape as the user
 * feed.
 */
package com.bratadex.model;

import com.bratadex.model.interfaces.IApiError;
import com.bratadex.model.interfaces.IFeed;
import com.bratadex.model.interfaces.ITheater;

public interface IFeedTheater extends IApiError, IFeed {

    ITheater getTheater();
}

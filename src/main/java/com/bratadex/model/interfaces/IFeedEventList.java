/*
 * Feed of events that can also report its own API error.
 */
package com.bratadex.model.interfaces;

import java.util.List;

public interface IFeedEventList extends IApiError, IFeed {

    List<? extends IEvent> getEvents();

}

/*
 * Binds the generic API result contract to an event list feed.
 */
package com.bratadex.model.interfaces;

public interface IApiResultEventList extends IApiResult<IFeedEventList> {
}

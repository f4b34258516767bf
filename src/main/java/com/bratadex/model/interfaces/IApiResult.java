package com.bratadex.model.interfaces;

/**
 * Pairs the error state of a response with its typed feed.
 */
public interface IApiResult<T extends IFeed> extends IApiError {

    T getFeed();

    /**
     * @return the specific wrapper feed
     */
    T getSpecificWrapper();

}

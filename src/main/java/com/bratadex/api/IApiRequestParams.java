package com.bratadex.api;

/**
 * Contract for request parameters that expose an integer hash through getHash.
 */
public interface IApiRequestParams {
    int getHash();
}

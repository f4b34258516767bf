/*
 * Result whose payload is parsed as a FeedEventList, read through getFeed.
 */
package com.gardenor.local_sdk.model.container;

import com.bratadex.model.interfaces.IApiResultEventList;

public class ApiResultEventList extends ApiResult<FeedEventList> implements IApiResultEventList {}

/*
 * Result whose payload is parsed as a FeedUser, read through getFeed.
 */
package com.gardenor.local_sdk.model.container;

import com.bratadex.model.IApiResultUser;

public class ApiResultUser extends ApiResult<FeedUser> implements IApiResultUser {}

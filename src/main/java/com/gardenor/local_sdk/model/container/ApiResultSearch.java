/*
 * Result whose payload is parsed as a FeedSearch, read through getFeed.
 */
package com.gardenor.local_sdk.model.container;

public class ApiResultSearch extends ApiResult<FeedSearch>
{

}

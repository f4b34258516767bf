/*
 * Result whose payload is parsed as a FeedMovieList, read through getFeed.
 */
package com.gardenor.local_sdk.model.container;

public class ApiResultMovieList extends ApiResult<FeedMovieList>
{

}

/*
 * Feed item carrying one movie, combining the API error and feed contracts.
 */
package com.bratadex.model.interfaces

interface IFeedMovie : IApiError, IFeed {
    val movie: IMovie
}

/*
 * Paging data shared by the feed types: page number, count and total results.
 */
package com.bratadex.model.interfaces;

public interface IFeed {

    int getPage();

    int getCount();

    int getTotalResults();
}

/*
 * Holds the paging data and error shared by all feeds, which Gson parses from two alternative sets
 * of keys. Each getter returns its first field unless that field is 0, which is also the int
 * default when the key is missing, and then falls back to the other field.
 */
package com.gardenor.local_sdk.model.container;

import com.bratadex.model.interfaces.IFeed;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class Feed extends ApiError implements IFeed
{
    @SerializedName("updated")
    private Date updated;

    @SerializedName("count")
    private int count;

    @SerializedName("itemsPerPage")
    private int countCCG;

    @SerializedName("page")
    private int page;

    @SerializedName("currentPage")
    private int currentPage;

    @SerializedName("totalResults")
    private int totalResults;

    @SerializedName("resultsCount")
    private int totalResultsCCG;

    @Override
    public int getCount()
    {
        // For example, with no "count" key and "itemsPerPage" 20, this returns 20.
        return count == 0 ? countCCG : count;
    }

    @Override
    public int getPage()
    {
        return page == 0 ? currentPage : page;
    }

    @Override
    public int getTotalResults()
    {
        return totalResults == 0 ? totalResultsCCG : totalResults;
    }

    public boolean isEmpty()
    {
        return getTotalResults() == 0;
    }

}

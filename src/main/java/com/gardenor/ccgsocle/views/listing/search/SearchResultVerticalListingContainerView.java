/*
 * Holds a movie search list as a pageable vertical listing. Each Movie cell is bound through a
 * SearchResultViewHolder on the search-result item layout, and a separate layout is shown when the
 * list is empty. The query is kept in mQuery. setData only stores it, while updateSearch also
 * resets the view and calls request with clear set. request builds parameters that filter on
 * movies and moves the page counter forward each time it runs.
 */
package com.gardenor.ccgsocle.views.listing.search;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bratadex.model.ApiRequestParams;
import com.bratadex.model.interfaces.IMovie;
import com.gardenor.ccgsocle.R;
import com.gardenor.ccgsocle.views.listing.base.SmartListingContainerView;
import com.gardenor.ccgsocle.views.viewholders.search.SearchResultViewHolder;
import com.gardenor.local_sdk.model.object.Movie;

public class SearchResultVerticalListingContainerView extends SmartListingContainerView {

    private String mQuery;

    public SearchResultVerticalListingContainerView(Context context) {
        super(context);
    }

    public SearchResultVerticalListingContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchResultVerticalListingContainerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected RecyclerView.ViewHolder getAdapterCellViewHolder(View view, ViewGroup parent, int viewType) {
        return new SearchResultViewHolder(view);
    }

    @Override
    protected void request(boolean clear) {
        ApiRequestParams params = new ApiRequestParams();
        params.filter = "movie";
        // incrementCurrentPage runs on each call, so every request advances the page number by
        // one.
        params.page = incrementCurrentPage();
    }

    @Override
    protected void onAdapterBindRealData(RecyclerView.ViewHolder holder, Parcelable parcelable, int position) {
        // Cells whose data is not an IMovie are left unbound.
        if (parcelable instanceof IMovie) {
            ((SearchResultViewHolder) holder).bind((IMovie) parcelable);
        }
    }

    @Override
    protected Class<?> getInnerDataClass() {
        return Movie.class;
    }

    @Override
    public boolean isPageable() {
        return true;
    }

    public void setData(String query) {
        // Only the query is stored; the displayed results are left as they are.
        mQuery = query;
    }

    public void updateSearch(String query) {
        mQuery = query;
        // The view is reset before the request so that paging starts again for the new query.
        resetView();
        request(true);
    }

    @Override
    protected int getAdapterCellViewLayoutId(int viewType) {
        return R.layout.item_search_result;
    }

    @Override
    protected int getAdapterEmptyViewId() {
        return R.layout.view_search_result_empty;
    }
}

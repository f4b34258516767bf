/*
 * Listing base that tracks a page counter, a pending-request flag and the latest feed, and turns
 * the generic recycler adapter into abstract per-cell hooks. requestPage forwards to the
 * subclass's request and then marks a request pending; onPageLoaded clears that flag and passes a
 * copy of the data to the parent. hasNextPage compares the latest feed's page and count with its
 * total, gated by isPageable. The inner adapter forwards view type, cell creation, holder creation
 * and binding to the abstract onAdapter methods.
 */
package com.gardenor.ccgsocle.views.listing.base;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.IdRes;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import com.bratadex.model.interfaces.IFeed;
import com.gardenor.ccgsocle.R;
import com.gardenor.core.recycler.adapters.EasyAdapter;
import com.gardenor.core.recycler.adapters.EasyDefaultAdapter;
import com.gardenor.core.recycler.models.DataContainer;

import java.util.ArrayList;
import java.util.List;

@UiThread
public abstract class AutoReloadListingContainerView extends ListingContainerView {
    private IFeed mLatestFeed;
    protected boolean isRequestPending = false;
    private int mCurrentPage = 0;

    public AutoReloadListingContainerView(Context context) {
        super(context);
    }

    public AutoReloadListingContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoReloadListingContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    protected abstract void request(boolean forceReload);

    @Override
    public void requestPage(boolean newRequest) {
        request(newRequest);
        // The flag is set only after request returns, so it stays true until onPageLoaded clears
        // it.
        isRequestPending = true;
    }

    public void reloadCurrentPage() {
        // Steps the counter back one, never below zero (3 becomes 2, 0 stays 0), then issues a
        // non-forced request.
        mCurrentPage = Math.max(0, mCurrentPage-1);
        requestPage(false);
    }

    @Override
    public void onPageLoaded(List data) {
        // Clearing the flag first means a null or failing parent call still leaves no request
        // marked pending.
        isRequestPending = false;

        // Hands a copy of the list to the parent
        super.onPageLoaded(data == null ? null : new ArrayList(data));
    }

    protected void resetPage() {
        mCurrentPage = 0;
    }

    public int getCurrentPage() {
        return mCurrentPage;
    }

    public int incrementCurrentPage() {
        mCurrentPage++;
        return mCurrentPage;
    }

    @Override
    public boolean hasNextPage() {
        // With no feed yet, a next page is assumed. Otherwise page times count must fall short of
        // the total: page 2, count 20, total 50 gives 40 < 50, true; page 3 gives 60, false. Since
        // isPageable returns false here, this is false unless a subclass overrides isPageable.
        return isPageable() && (mLatestFeed == null || mLatestFeed.getPage() * mLatestFeed.getCount() < mLatestFeed.getTotalResults());
    }

    public void setLatestFeed(IFeed latestFeed) {
        mLatestFeed = latestFeed;
    }

    @Override
    @CallSuper
    protected EasyAdapter<?> createAdapter() {
        return new HomeRecyclerAdapter();
    }

    protected int getAdapterCellViewType(DataContainer<Parcelable> dataContainer, int position) {
        return R.id.easy_default_cell_view_type;
    }

    protected abstract View onAdapterCreateCellView(ViewGroup parent, @IdRes int dataViewType);

    protected abstract RecyclerView.ViewHolder onAdapterCreateViewHolder(View cellView, ViewGroup parent, @IdRes int dataViewType);

    protected abstract void onAdapterBindRealData(RecyclerView.ViewHolder holder, Parcelable data, int dataPosition);

    @Override
    protected boolean hasSwipeToRefresh() {
        return false;
    }

    private class HomeRecyclerAdapter extends EasyDefaultAdapter {
        public HomeRecyclerAdapter() {
            // Passes this container as the adapter's second argument, tying the adapter to this
            // view.
            super(AutoReloadListingContainerView.this.getContext(), AutoReloadListingContainerView.this);
        }

        @Override
        protected int getErrorLayoutId() {
            // Zero supplies no error layout resource to the adapter.
            return 0;
        }

        @Override
        protected int getDataViewType(DataContainer dataContainer, int position) {
            return getAdapterCellViewType(dataContainer, position);
        }

        @Override
        protected View onCreateCellView(ViewGroup parent, @IdRes int dataViewType) {
            return onAdapterCreateCellView(parent, dataViewType);
        }

        @Override
        protected RecyclerView.ViewHolder onCreateViewHolder(View cellView, ViewGroup parent, @IdRes int dataViewType) {
            return onAdapterCreateViewHolder(cellView, parent, dataViewType);
        }

        @Override
        protected void onBindData(RecyclerView.ViewHolder holder, DataContainer dataContainer, @IdRes int dataViewType, int dataPosition) {
            // The container's data is cast to Parcelable, so a non-Parcelable item throws
            // ClassCastException here.
            onAdapterBindRealData(holder, (Parcelable) dataContainer.getData(), dataPosition);
        }

        @Override
        protected void onBindData(RecyclerView.ViewHolder holder, Object data, int dataViewType, int dataPosition) {}
    }

    @Override
    public boolean isPageable() {
        return false;
    }

}

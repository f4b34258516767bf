/*
 * Adds paging state and data binding to a listing container. requestPage calls request and marks a
 * request as pending. onPageLoaded clears that flag and posts a copy of the data to the parent on
 * the RecyclerView's queue. The inner adapter inflates each cell with data binding when the layout
 * allows it and wraps it in a BindingViewHolder. On bind it sets the view model from getViewModel
 * and attaches the context's lifecycle owner. hasNextPage compares the latest feed's page size
 * with its total, but only when isPageable is overridden to return true.
 */
package com.gardenor.ccgsocle.mvvm.listing.base;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.bratadex.model.interfaces.IFeed;
import com.gardenor.ccgsocle.R;
import com.gardenor.ccgsocle.mvvm.base.BindingViewHolder;
import com.gardenor.ccgsocle.mvvm.viewmodels.base.BaseViewModel;
import com.gardenor.ccgsocle.views.listing.base.ListingContainerView;
import com.gardenor.core.recycler.adapters.EasyAdapter;
import com.gardenor.core.recycler.models.DataContainer;
import com.gardenor.core.recycler.views.EasyRecyclerContainerView;

import java.util.ArrayList;
import java.util.List;

/**
 * This class extends a ListingContainerView to make it view model compatible and add some tools on top of it.
 *
 * You must implement:
 *
 *  - request(isResetRequest)
 *  - getCellLayoutId(viewType)
 *  - getViewModel(holder, data, position)
 *
 */
public abstract class ReloadableListingContainerView extends ListingContainerView {

    /**
     * True from requestPage until onPageLoaded runs.
     */
    protected boolean isRequestPending = false;
    /**
     * Starts at 0; only incrementCurrentPage raises it, resetPage sets it back to 0, and
     * reloadCurrentPage lowers it by one.
     */
    protected int mCurrentPage = 0;

    /**
     * Last feed passed to setLatestFeed; hasNextPage reads its page, count and total.
     */
    private IFeed mLatestFeed;

    private LifecycleOwner lifecycleOwner;


    public ReloadableListingContainerView(Context context) {
        super(context);
        setLifecycleOwner(context);
    }

    public ReloadableListingContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLifecycleOwner(context);
    }

    public ReloadableListingContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLifecycleOwner(context);
    }

    public void setLifecycleOwner(Context context) {
            // Only a Context that is itself a LifecycleOwner is kept, and a wrapped context is not
            // unwrapped. Otherwise bound cells get no lifecycle owner.
            if(context instanceof LifecycleOwner ) {
                lifecycleOwner = (LifecycleOwner) context;
            }
    }

    @Override
    public void requestPage(boolean isResetRequest) {
        request(isResetRequest);
        isRequestPending = true;
    }

    public void reloadCurrentPage() {
        // Steps the counter back one but never below 0, so page 3 becomes 2 and page 0 stays 0,
        // then requests without a reset.
        mCurrentPage = Math.max(0, mCurrentPage -1);
        this.requestPage(false);
    }


    @Override
    public void onPageLoaded(final List data) {
        isRequestPending = false;
        // The flag is cleared at once, but delivery is posted to the RecyclerView so the parent
        // updates the list from the view's message queue. The copy keeps later changes to the
        // caller's list out of the listing, and a null list passes through as null.
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                ReloadableListingContainerView.super.onPageLoaded(data == null ? null : new ArrayList<>(data));
            }
        });
    }

    protected abstract void request(boolean isResetRequest);

    protected abstract int getCellLayoutId(int viewType);

    protected abstract BaseViewModel getViewModel(BindingViewHolder holder, DataContainer data, int position);

    protected void onBindViewHolder(BindingViewHolder holder, DataContainer data, int position, int viewType) {
    }

    @Override
    protected boolean hasSwipeToRefresh() {
        return false;
    }

    @Override
    public boolean isPageable() {
        // With this default, hasNextPage is always false.
        return false;
    }

    protected void resetPage() {
        mCurrentPage = 0;
    }

    public int getCurrentPage() {
        return mCurrentPage;
    }

    public int incrementCurrentPage() {
        return ++mCurrentPage;
    }

    @Override
    public boolean hasNextPage() {
        if (!isPageable()) {
            return false;
        }
        // With no feed yet, a next page is assumed. Otherwise, page 2 with a count of 20 covers 40
        // items: a total of 45 gives true, and a total of 40 gives false.
        return mLatestFeed == null || (mLatestFeed.getPage() * mLatestFeed.getCount() < mLatestFeed.getTotalResults());
    }

    public void setLatestFeed(IFeed feed) {
        mLatestFeed = feed;
    }

    @Override
    protected EasyAdapter<?> createAdapter() {
        return new BaseRecyclerAdapter<>();
    }

    protected int getAdapterCellViewType(DataContainer data, int position) {
        // Every cell shares one default view type unless a subclass splits them.
        return R.id.easy_default_cell_view_type;
    }

    // BaseRecyclerAdapter class {{

    private class BaseRecyclerAdapter<U extends Parcelable> extends EasyRecyclerContainerView<U>.AbstractAdapter<BindingViewHolder> {
        /**
         * Hands view types, layouts and per-cell binding back to the enclosing view.
         */
        @Override
        protected int getDataViewType(DataContainer data, int position) {
            return ReloadableListingContainerView.this.getAdapterCellViewType(data, position);
        }

        @Override
        protected int getErrorLayoutId() {
            return 0;
        }

        @Override
        protected View onCreateCellView(ViewGroup parent, int viewType) {
            // The layout is inflated with DataBindingUtil first. A layout without data binding
            // yields null, and it is then inflated again as a plain view.
            int layoutId = ReloadableListingContainerView.this.getCellLayoutId(viewType);
            ViewDataBinding binding = inflate(parent, layoutId);
            if (binding == null)
                return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
            return binding.getRoot();
        }

        public ViewDataBinding inflate(ViewGroup parent, int viewType) {
            return DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), viewType, parent, false);
        }

        @Override
        public BindingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return (BindingViewHolder) super.onCreateViewHolder(parent, viewType);
        }

        @Override
        protected BindingViewHolder onCreateViewHolder(View view, ViewGroup parent, int viewType) {
            ViewDataBinding binding = DataBindingUtil.getBinding(view);

            // Layouts without data binding get a holder with no binding. Such a holder is bound
            // without a view model.
            if (binding == null)
                return new BindingViewHolder(view);

            return new BindingViewHolder(binding);
        }

        @Override
        protected void onBindData(BindingViewHolder holder, U data, int position, int viewType) {
        }

        @Override
        protected void onBindData(BindingViewHolder holder, DataContainer data, int position, int viewType) {
            // The subclass hook runs for every cell, including cells without a binding, which stop
            // right after it.
            onBindViewHolder(holder, data, position, viewType);
            if (holder.getBinding() == null) {
                return;
            }
            // The view model is set and flushed first. The lifecycle owner is attached afterwards,
            // and bindings are flushed again so expressions backed by LiveData observe with that
            // owner.
            holder.setViewModel(getViewModel(holder, data, position));
            if(lifecycleOwner!=null) {
                holder.getBinding().setLifecycleOwner(lifecycleOwner);
            }
            holder.getBinding().executePendingBindings();
        }

        protected void onBindViewHolder(BindingViewHolder holder, DataContainer data, int position, int viewType) {
            ReloadableListingContainerView.this.onBindViewHolder(holder, data, position, viewType);
        }
    }

    // }}
}

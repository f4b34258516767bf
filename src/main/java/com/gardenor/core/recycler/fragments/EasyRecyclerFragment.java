/*
 * Lets a fragment supply a list's adapter, data class, paging settings and page loading. The list
 * view itself is an inner EasyRecyclerContainerView created in onCreateView. That inner view
 * forwards each of its hooks to the matching fragment method, and loaded pages travel the other
 * way through onPageLoaded. The container exists only between onCreateView and onDestroyView, so
 * everything that touches it checks for null first.
 */
package com.gardenor.core.recycler.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.gardenor.core.recycler.adapters.EasyAdapter;
import com.gardenor.core.recycler.views.EasyRecyclerContainerView;
import com.gardenor.core.recycler.views.EasyRecyclerView;

import java.util.List;

/**
 * Fragment whose view is an {@link EasyRecyclerContainerView}: the container asks this fragment
 * for its settings, its adapter and its pages. The first page is asked for once the view is
 * attached.
 *
 * @param <T> type of the data items
 */
public abstract class EasyRecyclerFragment<T> extends Fragment {

    /**
     * Non-null only while the view exists; onDestroyView calls its onDestroy and then drops it.
     */
    private RecyclerContainerView mContainerView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A fresh container each time, so a recreated view starts without the pages loaded into
        // the previous one.
        mContainerView = new RecyclerContainerView(inflater.getContext());
        return mContainerView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mContainerView != null) {
            mContainerView.onDestroy();
            // Cleared after onDestroy, so later onPageLoaded calls return early and getData
            // returns null.
            mContainerView = null;
        }
    }

    /*****************************************************************************************
     * TO IMPLEMENT
     *****************************************************************************************/

    protected abstract EasyAdapter<?> createAdapter(EasyRecyclerContainerView<T> containerView);

    /**
     * Loads a page and hands it to {@link #onPageLoaded(List)}.
     *
     * @param firstPage true for the first page (a reload)
     */
    public abstract void requestPage(boolean firstPage);

    /**
     * @return the class of the data items
     */
    protected abstract Class<?> getDataClass();

    /*****************************************************************************************
     * SETTINGS
     *****************************************************************************************/

    protected boolean hasSwipeToRefresh() {
        // Defaults are swipe to refresh on, no paging and one column; the container reads them
        // through its overrides below.
        return true;
    }

    public boolean isPageable() {
        return false;
    }

    public int getNbColumns() {
        return 1;
    }

    /*****************************************************************************************
     * DATA
     *****************************************************************************************/

    public void onPageLoaded(List<? extends T> data) {
        // A page that arrives after onDestroyView, such as from a load still running, is dropped
        // here.
        if (mContainerView == null) {
            return;
        }
        mContainerView.onPageLoaded(data);
    }

    /**
     * @return the data loaded so far, or null before the first page or without a view
     */
    public List<T> getData() {
        return mContainerView == null ? null : mContainerView.getData();
    }

    @Nullable
    public EasyRecyclerContainerView<T> getContainerView() {
        return mContainerView;
    }

    @Nullable
    public EasyRecyclerView getRecyclerView() {
        return mContainerView == null ? null : mContainerView.getRecyclerView();
    }

    /**
     * The container of this fragment, handing its settings and requests to the fragment.
     */
    private class RecyclerContainerView extends EasyRecyclerContainerView<T> {

        RecyclerContainerView(Context context) {
            super(context);
        }

        @Override
        protected EasyAdapter<?> createAdapter() {
            // Passes the container itself, so the fragment's adapter is built for this container.
            return EasyRecyclerFragment.this.createAdapter(this);
        }

        @Override
        public void requestPage(boolean firstPage) {
            // The container decides when a page is needed; the fragment only loads it.
            EasyRecyclerFragment.this.requestPage(firstPage);
        }

        @Override
        protected Class<?> getInnerDataClass() {
            // Maps the container's getInnerDataClass to the fragment's getDataClass.
            return getDataClass();
        }

        @Override
        protected boolean hasSwipeToRefresh() {
            return EasyRecyclerFragment.this.hasSwipeToRefresh();
        }

        @Override
        public boolean isPageable() {
            return EasyRecyclerFragment.this.isPageable();
        }

        @Override
        public int getNbColumns() {
            return EasyRecyclerFragment.this.getNbColumns();
        }
    }
}

/*
 * Listing container that adds an empty-state row, an error view with a reload button and a loading
 * bar. onPageLoaded swaps a null or empty page for a one-item list holding an EmptyParcelable, and
 * that item maps to TYPE_EMPTY, which inflates getAdapterEmptyViewId into an EmptyViewHolder.
 * Every other view type goes to the subclass's getAdapterCellViewLayoutId and
 * getAdapterCellViewHolder. The show and hide methods set the visibility of the progress bar,
 * error view and recycler.
 */
package com.gardenor.ccgsocle.views.listing.base;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import com.gardenor.ccgsocle.R;
import com.gardenor.ccgsocle.utils.parcelables.EmptyParcelable;
import com.gardenor.ccgsocle.views.base.ErrorView;
import com.gardenor.ccgsocle.views.viewholders.ondisplay.EmptyViewHolder;
import com.gardenor.core.recycler.models.DataContainer;
import com.gardenor.util.collection.IterUtil;

import java.util.ArrayList;
import java.util.List;

@UiThread
public abstract class SmartListingContainerView extends AutoReloadListingContainerView implements ErrorView.OnErrorButtonReloadClickedListener {
    public static final int TYPE_EMPTY = -1;

    protected ErrorView mErrorView;
    protected ProgressBar mBaseLoadingProgressBar;

    public SmartListingContainerView(Context context) {
        super(context);
    }

    public SmartListingContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmartListingContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onPageLoaded(List data) {
        // The parent never receives an empty list, so an empty page still shows one placeholder
        // row.
        super.onPageLoaded(createCleanList(data));
    }

    @Override
    protected void initRecycler() {
        super.initRecycler();
        // This runs inside the superclass constructor; the two fields have no initializers, so the
        // values set here survive construction. If an id is missing from the layout, setting the
        // listener throws.
        mErrorView = findViewById(R.id.recycler_error_view);
        mErrorView.setOnErrorButtonReloadClickedListener(this);
        mBaseLoadingProgressBar = findViewById(R.id.easy_progress_bar);
    }

    @Override
    public int getNbColumns() {
        return 1;
    }

    @Override
    @CallSuper
    public void onErrorButtonReloadClickedListener() {
        // Calls request directly rather than requestPage, so a reload from the error button does
        // not set isRequestPending.
        request(true);
    }

    @Override
    @CallSuper
    protected int getAdapterCellViewType(DataContainer<Parcelable> dataContainer, int position) {
        // Placeholder items map to TYPE_EMPTY (-1), kept apart from the default cell type.
        if (dataContainer.getData() instanceof EmptyParcelable)
            return TYPE_EMPTY;

        return super.getAdapterCellViewType(dataContainer, position);
    }

    @Override
    @CallSuper
    protected View onAdapterCreateCellView(ViewGroup parent, @IdRes int dataViewType) {
        int layoutId;

        if (dataViewType == TYPE_EMPTY) {
            layoutId = getAdapterEmptyViewId();
        } else {
            layoutId = getAdapterCellViewLayoutId(dataViewType);
        }

        return LayoutInflater.from(getContext()).inflate(layoutId, parent, false);
    }

    @Override
    @CallSuper
    protected RecyclerView.ViewHolder onAdapterCreateViewHolder(View cellView, ViewGroup parent, @IdRes int dataViewType) {
        // TYPE_EMPTY takes EmptyViewHolder; every other type comes from the subclass.
        if (dataViewType == TYPE_EMPTY) {
            return new EmptyViewHolder(cellView);
        }
        return getAdapterCellViewHolder(cellView, parent, dataViewType);
    }

    @Override
    protected void onAdapterBindRealData(RecyclerView.ViewHolder mHolder, Parcelable data, int dataPosition) {

    }

    @Override
    protected Class<?> getInnerDataClass() {
        return null;
    }

    @CallSuper
    protected void resetView() {
        // Clears every item, then sets the page counter back to zero.
        if (!IterUtil.isEmpty(mData)) {
            mData.clear();
        }
        resetPage();
    }

    @Override
    protected void request(boolean resetPage) {

    }

    /**
     * Always returns a new list: null or empty gives [EmptyParcelable], and [a, b] gives a new [a,
     * b].
     */
    protected List<Parcelable> createCleanList(List<Parcelable> data) {
        List<Parcelable> base = new ArrayList<>();
        if (IterUtil.isEmpty(data)) {
            base.add(new EmptyParcelable());
        } else {
            base.addAll(data);
        }
        return base;
    }

    public void showOnlyErrorView() {
        hideLoadingView();
        hideContentView();
        showErrorView();
    }

    public void showOnlyContentView() {
        hideLoadingView();
        hideErrorView();
        showContentView();
    }

    /**
     * Unlike the other showOnly methods, this keeps the recycler visible beside the progress bar.
     */
    public void showOnlyLoadingView() {
        showLoadingView();
        hideErrorView();
        showContentView();
    }

    public void showLoadingView() {
        mBaseLoadingProgressBar.setVisibility(View.VISIBLE);
    }

    public void hideLoadingView() {
        mBaseLoadingProgressBar.setVisibility(View.GONE);
    }

    public void showErrorView() {
        mErrorView.setVisibility(View.VISIBLE);
    }

    public void hideErrorView() {
        mErrorView.setVisibility(View.GONE);
    }

    public void showContentView() {
        // Visibility is set on the recycler view itself, not on this container.
        getRecyclerView().setVisibility(View.VISIBLE);
    }

    public void hideContentView() {
        getRecyclerView().setVisibility(View.GONE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.vertical_listing;
    }

    @LayoutRes
    protected abstract int getAdapterEmptyViewId();

    @LayoutRes
    protected abstract int getAdapterCellViewLayoutId(@IdRes int dataViewType);

    protected abstract RecyclerView.ViewHolder getAdapterCellViewHolder(View cellView, ViewGroup parent, @IdRes int dataViewType);
}

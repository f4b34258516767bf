/*
 * Extends the reloadable listing with an empty-state cell, an error view and a loading delegate.
 * Each loaded page passes through createCleanList, which may append an EmptyParcelable. That item
 * gets view type TYPE_EMPTY, the layout from getAdapterEmptyViewId and an EmptyVM, while other
 * items use the subclass's layout and view model. initRecycler finds the error view and progress
 * bar and builds the LoaderDelegate from them. The error view's reload button then calls request
 * with a reset.
 */
package com.gardenor.ccgsocle.mvvm.listing.base;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.gardenor.ccgsocle.R;
import com.gardenor.ccgsocle.delegates.ILoadable;
import com.gardenor.ccgsocle.delegates.LoaderDelegate;
import com.gardenor.ccgsocle.mvvm.base.BindingViewHolder;
import com.gardenor.ccgsocle.mvvm.listing.empty.EmptyVM;
import com.gardenor.ccgsocle.mvvm.viewmodels.base.BaseViewModel;
import com.gardenor.ccgsocle.utils.parcelables.EmptyParcelable;
import com.gardenor.ccgsocle.views.base.ErrorView;
import com.gardenor.core.recycler.models.DataContainer;
import com.gardenor.local_sdk.model.FilteringWrapperParcelable;
import com.gardenor.local_sdk.model.container.ShowtimeAvailableDatesWrapper;
import com.gardenor.util.collection.IterUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * This class extends a ReloadableListingContainerView to add a few things.
 *
 *  - Empty Cell handling
 *  - Loading states handling
 *  - Simplification of default functions
 *
 * You must implement:
 *
 *  - getRealViewModel(holder, data, position)
 *  - getAdapterCellViewLayoutId(viewType)
 *  - getAdapterEmptyViewId()
 *
 */
public abstract class SmartBindingListingContainerView extends ReloadableListingContainerView implements ILoadable, ErrorView.OnErrorButtonReloadClickedListener {

    /**
     * Marks the empty cell; subclass view types must not use -1, or their cells would be treated
     * as empty.
     */
    public static final int TYPE_EMPTY = -1;

    protected ErrorView mErrorView;
    protected ProgressBar mBaseLoadingProgressBar;

    protected LoaderDelegate mLoaderDelegate;

    public SmartBindingListingContainerView(Context context) {
        super(context);
    }

    public SmartBindingListingContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmartBindingListingContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * When we Load the Data ...
     * ... We first clean the list, adding an empty cell when there is no content.
     */
    @Override
    public void onPageLoaded(final List data) {
        // data must not be null here, because createCleanList iterates it.
        List cleanList = createCleanList(data);
        super.onPageLoaded(cleanList);
    }

    @Override
    protected void initRecycler() {
        super.initRecycler();
        mErrorView = findViewById(R.id.recycler_error_view);
        mErrorView.setOnErrorButtonReloadClickedListener(this);
        mBaseLoadingProgressBar = findViewById(R.id.easy_progress_bar);

        // initDelegate runs after the error view and progress bar are found, so the delegate
        // receives them rather than nulls.
        this.mLoaderDelegate = initDelegate();
    }

    protected LoaderDelegate initDelegate() {
        return new LoaderDelegate(mErrorView, mRecyclerView, mBaseLoadingProgressBar);
    }

    @Override
    public void onErrorButtonReloadClickedListener() {
        // Calls request directly rather than requestPage, so isRequestPending is not set.
        request(true);
    }

    @Override
    protected int getAdapterCellViewType(DataContainer data, int position) {
        // Only the item inside the DataContainer is checked: an EmptyParcelable gives TYPE_EMPTY,
        // and anything else gets the parent's default type.
        if (data.getData() instanceof EmptyParcelable) {
            return TYPE_EMPTY;
        }
        return super.getAdapterCellViewType(data, position);
    }

    @Override
    protected int getCellLayoutId(int viewType) {
        return viewType == SmartBindingListingContainerView.TYPE_EMPTY ? getAdapterEmptyViewId() : getAdapterCellViewLayoutId(viewType);
    }

    @Override
    protected BaseViewModel getViewModel(BindingViewHolder holder, DataContainer data, int position) {
        // This compares the cell's view type with TYPE_EMPTY, so placeholder cells get the empty
        // view model.
        if (getAdapterCellViewType(data, position) == SmartBindingListingContainerView.TYPE_EMPTY)
            return getEmptyViewModel();

        return getRealViewModel(holder, data, position);
    }

    protected BaseViewModel getEmptyViewModel() {
        return new EmptyVM();
    }

    @Override
    public int getRecyclerOrientation() {
        return LinearLayoutManager.VERTICAL;
    }

    /**
     * This function resets the view data and the current page
     */
    protected void resetView() {
        // Clears every item, including any empty cell, and then resets the page counter to 0;
        // HeaderSmartBindingListingContainerView overrides this to keep its headers.
        if (!IterUtil.isEmpty(mData)) {
            mData.clear();
        }

        resetPage();
    }

    /**
     * If the list contains any ShowtimeAvailableDatesWrapper, it is copied unchanged. Otherwise []
     * becomes [EmptyParcelable], and a list holding only one FilteringWrapperParcelable gets an
     * EmptyParcelable appended after it. Any other list is copied as it is, and the input list is
     * never modified.
     */
    protected List<Parcelable> createCleanList(List<Parcelable> data) {
        boolean isFeed = true;
        Iterator<Parcelable> it = data.iterator();
        while (it.hasNext()) {
            Parcelable parcelable = it.next();
            if (parcelable instanceof ShowtimeAvailableDatesWrapper) {
                isFeed = false;
                break;
            }
        }

        List<Parcelable> cleanData = new ArrayList<>();
        cleanData.addAll(data);
        if (isFeed) {
            if (cleanData.size() > 0) {
                if (cleanData.size() == 1 && cleanData.get(0) instanceof FilteringWrapperParcelable) {
                    cleanData.add(new EmptyParcelable());
                }
            } else {
                cleanData.add(new EmptyParcelable());
            }
        }
        return cleanData;
    }

    protected abstract BaseViewModel getRealViewModel(BindingViewHolder holder, DataContainer data, int position);

    @Override
    public LoaderDelegate getLoaderDelegate() {
        return this.mLoaderDelegate;
    }

    @Override
    protected void request(boolean isReset) {
    }

    @Override
    protected Class<?> getInnerDataClass() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        // The layout must contain recycler_error_view and easy_progress_bar, because initRecycler
        // looks both up and sets a listener on the error view.
        return R.layout.vertical_listing_binding;
    }

    protected abstract int getAdapterCellViewLayoutId(int viewType);

    protected abstract int getAdapterEmptyViewId();

    /**
     * Define the number of Columns you want.
     *
     * @return an integer.
     */
    @Override
    public int getNbColumns() {
        return 1;
    }
}

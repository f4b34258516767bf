/*
 * Shows a list that loads its items page by page, while nearly all of the logic runs in static
 * methods of EasyRecyclerContainerDefaultImpl, each called with this view as its delegate. The
 * view itself mainly holds state for them: the data, the loading and error flags, the rows and
 * sections, the four insert arrays, the banner container and the inserted-ads adapter. The
 * constructor builds the views, the layout manager, the adapter and the scroll listener through
 * init. Attaching the view asks for the first page if no data is held and no load is running. The
 * adapter reads rows and sections through the EasyDatasource getters, which return whatever was
 * last passed to setContainers and setSections.
 */
package com.gardenor.core.recycler.views;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.gardenor.core.ads.easy.util.EasyAdRecyclerConfiguration;
import com.gardenor.core.ads.google.admob.models.EasyAdMobArgs;
import com.gardenor.core.ads.google.dfp.models.EasyDfpBannerArgs;
import com.gardenor.core.ads.mediation.adapters.EasyMediationNativeAdAdapter;
import com.gardenor.core.ads.views.EasyBannerContainer;
import com.gardenor.core.progress.LoadingUtil;
import com.gardenor.core.recycler.R;
import com.gardenor.core.recycler.adapters.EasyAdapter;
import com.gardenor.core.recycler.adapters.EasyDefaultAdapter;
import com.gardenor.core.recycler.delegates.EasyRecyclerContainerDefaultImpl;
import com.gardenor.core.recycler.interfaces.EasyDatasource;
import com.gardenor.core.recycler.listeners.EndlessRecyclerOnScrollListener;
import com.gardenor.core.recycler.models.DataContainer;
import com.gardenor.core.recycler.models.Section;

import java.util.ArrayList;
import java.util.List;

/**
 * A list view that loads its data page by page: it inflates {@link #getLayoutId()} (a layout with
 * an {@link EasyRecyclerView} {@code easy_list} and a progress bar {@code easy_progress_bar}),
 * asks for the first page once attached, turns the data into {@link DataContainer} rows (sections,
 * inserted ads) and shows an optional banner as the first row.
 * <p>
 * Subclasses give the adapter ({@link #createAdapter()}, usually an {@link AbstractAdapter}) and
 * load the pages in {@link #requestPage(boolean)}, handing each one to {@link #onPageLoaded(List)}.
 *
 * @param <T> type of the data items
 */
public abstract class EasyRecyclerContainerView<T> extends FrameLayout implements EasyRecyclerContainerDefaultImpl.Delegate<T>, EasyDatasource {

    /**
     * Keys of the Bundle built in onSaveInstanceState; the FrameLayout state is nested under
     * STATE_SUPER so the data can sit beside it.
     */
    private static final String STATE_SUPER = "easy_recycler_super_state";
    private static final String STATE_DATA = "easy_recycler_data";

    protected EasyRecyclerView mRecyclerView;
    /**
     * Null means no page is held yet; onAttachedToWindow loads the first page only in that case,
     * and clearAll empties the list without making it null.
     */
    protected List<T> mData;
    protected boolean mForceReload;

    private View mProgressBar;
    /**
     * Stays null when hasSwipeToRefresh returns false.
     */
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView.LayoutManager mLayoutManager;
    private EasyAdapter<?> mAdapter;
    /**
     * Null unless the layout manager is a LinearLayoutManager.
     */
    private EndlessRecyclerOnScrollListener mEndlessRecyclerOnScrollListener;
    private EasyBannerContainer mBannerContainer;
    /**
     * Created on first use by getInsertedAdConfiguration and then reused.
     */
    private EasyAdRecyclerConfiguration mInsertedAdConfiguration;
    /**
     * Created on first use by getInsertedAdsAdapter, and only while hasInsertedAds is true.
     */
    private EasyMediationNativeAdAdapter mInsertedAdsAdapter;

    private List<DataContainer> mContainers;
    private SparseArray<Section> mSections;
    /**
     * These four arrays are keyed by insert index, are final so the getters always hand out the
     * same instances, and are all cleared together by clearAll.
     */
    private final SparseArray<Object> mInserts = new SparseArray<>();
    private final SparseBooleanArray mInsertsLoading = new SparseBooleanArray();
    private final SparseBooleanArray mInsertsNeedReload = new SparseBooleanArray();
    private final SparseIntArray mInsertPositionModes = new SparseIntArray();

    /**
     * Read in onAttachedToWindow, so a load already running is not asked for a second time.
     */
    private boolean mLoading;
    private boolean mInError;

    public EasyRecyclerContainerView(Context context) {
        this(context, null);
    }

    public EasyRecyclerContainerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EasyRecyclerContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // init runs inside the constructor, so the overrides it calls (getLayoutId,
        // hasSwipeToRefresh, createLayoutManager, createItemDecoration, createAdapter) see the
        // subclass fields still unset.
        init(context);
    }

    /**
     * Inflates the layout and sets the list up. It runs from the constructor, before the fields of
     * subclasses are set; overrides must call super first.
     */
    protected void init(Context context) {
        EasyRecyclerContainerDefaultImpl.inflateLayoutId(context, this, getLayoutId());
        // The layout must contain easy_list; mRecyclerView is used below with no null check.
        mRecyclerView = findViewById(R.id.easy_list);
        mProgressBar = findViewById(R.id.easy_progress_bar);
        // The wrapping happens before the layout manager and adapter are set, and only moves the
        // list within the view tree.
        if (hasSwipeToRefresh()) {
            wrapInSwipeRefreshLayout(context);
        }

        // Kept in a field so getLayoutManager and the endless scroll listener share the same
        // instance.
        mLayoutManager = createLayoutManager();
        mRecyclerView.setLayoutManager(mLayoutManager);
        RecyclerView.ItemDecoration itemDecoration = createItemDecoration();
        if (itemDecoration != null) {
            mRecyclerView.addItemDecoration(itemDecoration);
        }
        mRecyclerView.setItemAnimator(EasyRecyclerContainerDefaultImpl.createItemAnimator());
        // Made before createAdapter runs, so getBannerContainer already returns it while the
        // adapter is built.
        mBannerContainer = EasyRecyclerContainerDefaultImpl.createBannerContainer(context, mRecyclerView, this);
        mAdapter = createAdapter();
        mRecyclerView.setAdapter(mAdapter);
        // Endless scrolling is set up only for linear managers (GridLayoutManager is one too); any
        // other manager leaves no scroll listener and getEndlessRecyclerOnScrollListener returns
        // null.
        if (mLayoutManager instanceof LinearLayoutManager) {
            mEndlessRecyclerOnScrollListener = EasyRecyclerContainerDefaultImpl.createEndlessRecyclerOnScrollListener(this, (LinearLayoutManager) mLayoutManager);
            mRecyclerView.addOnScrollListener(mEndlessRecyclerOnScrollListener);
        }
    }

    /**
     * Puts the list into a pull-to-refresh layout that reloads the first page.
     */
    private void wrapInSwipeRefreshLayout(Context context) {
        ViewGroup parent = (ViewGroup) mRecyclerView.getParent();
        // The index and layout params are read before removal so the refresh layout takes the slot
        // and size the list had; the list itself then fills the refresh layout.
        int index = parent.indexOfChild(mRecyclerView);
        ViewGroup.LayoutParams layoutParams = mRecyclerView.getLayoutParams();
        parent.removeViewAt(index);
        mSwipeRefreshLayout = new SwipeRefreshLayout(context);
        mSwipeRefreshLayout.addView(mRecyclerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        parent.addView(mSwipeRefreshLayout, index, layoutParams);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull always forces the first page to reload.
                loadFirstPage(true);
            }
        });
    }

    /**
     * The first page is asked for the first time the view is attached, unless data is already
     * there (set by the owner or restored).
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Both checks keep a detach and re-attach from reloading: data already present, even an
        // empty list, or a load in flight skips the request.
        if (mData == null && !mLoading) {
            loadFirstPage(false);
        }
    }

    /**
     * Releases the banner and the inserted ads. Call it when the owner of the view is destroyed.
     */
    public void onDestroy() {
        // Each target is null-checked because the inserted-ads adapter exists only once requested,
        // and the banner container holds whatever createBannerContainer returned.
        if (mBannerContainer != null) {
            mBannerContainer.onDestroy();
        }
        if (mInsertedAdsAdapter != null) {
            mInsertedAdsAdapter.onDestroy();
        }
    }

    /*****************************************************************************************
     * TO IMPLEMENT
     *****************************************************************************************/

    protected abstract EasyAdapter<?> createAdapter();

    /**
     * Loads a page and hands it to {@link #onPageLoaded(List)}, or calls
     * {@link EasyRecyclerContainerDefaultImpl#onError} on failure.
     *
     * @param firstPage true for the first page (a reload)
     */
    @Override
    public abstract void requestPage(boolean firstPage);

    /**
     * @return the class of the data items, whose class loader reads the saved data back
     */
    protected abstract Class<?> getInnerDataClass();

    /*****************************************************************************************
     * SETTINGS
     *****************************************************************************************/

    protected int getLayoutId() {
        return EasyRecyclerContainerDefaultImpl.getLayoutId(this);
    }

    protected boolean hasSwipeToRefresh() {
        // With true, init wraps the list in a SwipeRefreshLayout.
        return true;
    }

    /**
     * Whether the data is kept in the saved state of the view (the items must be Parcelable).
     */
    protected boolean shouldSaveData() {
        // When true, onSaveInstanceState casts mData to a list of Parcelable; subclasses with
        // other item types return false here.
        return true;
    }

    protected RecyclerView.LayoutManager createLayoutManager() {
        return EasyRecyclerContainerDefaultImpl.createLayoutManager(getContext(), this);
    }

    @Nullable
    protected RecyclerView.ItemDecoration createItemDecoration() {
        return EasyRecyclerContainerDefaultImpl.createItemDecoration();
    }

    protected EasyAdRecyclerConfiguration createAdConfiguration() {
        return EasyRecyclerContainerDefaultImpl.createAdConfiguration();
    }

    @Override
    public boolean isPageable() {
        // Defaults: not pageable, one column, vertical, and two items prefetched at start.
        return false;
    }

    @Override
    public int getNbColumns() {
        return 1;
    }

    @Override
    public int getRecyclerOrientation() {
        return RecyclerView.VERTICAL;
    }

    @Override
    public boolean isReverseLayout() {
        return EasyRecyclerContainerDefaultImpl.isReverseLayout();
    }

    @Override
    public int getPreloadThreshold() {
        return EasyRecyclerContainerDefaultImpl.getPreloadThreshold();
    }

    @Override
    public int getInitialItemPrefetchCount() {
        return 2;
    }

    @Override
    public boolean hasBanner() {
        // No banner by default, so the AdMob and DFP args getters both return null.
        return false;
    }

    @Override
    public EasyAdMobArgs getAdMobBannerArgs() {
        return null;
    }

    @Override
    public EasyDfpBannerArgs getDfpBannerArgs() {
        return null;
    }

    @Override
    public boolean canDisplayElement(T element) {
        // Every element is accepted by default.
        return true;
    }

    /*****************************************************************************************
     * DATA
     *****************************************************************************************/

    @Override
    public void loadFirstPage(boolean forceReload) {
        EasyRecyclerContainerDefaultImpl.loadFirstPage(this, forceReload);
    }

    @Override
    public void loadNextPage() {
        EasyRecyclerContainerDefaultImpl.loadNextPage(this);
    }

    @Override
    public boolean hasNextPage() {
        return EasyRecyclerContainerDefaultImpl.hasNextPage(this);
    }

    @Override
    public void onPageLoaded(List<? extends T> data) {
        EasyRecyclerContainerDefaultImpl.onPageLoaded(this, data);
    }

    @Override
    public List<? extends T> filterData(List<? extends T> data) {
        return EasyRecyclerContainerDefaultImpl.filterData(this, data);
    }

    @Override
    public void processData() {
        EasyRecyclerContainerDefaultImpl.processData(this);
    }

    @Override
    public List<DataContainer> expandItem(T element, int position) {
        return EasyRecyclerContainerDefaultImpl.expandItem(element, position);
    }

    @Override
    public List<T> getData() {
        return mData;
    }

    @Override
    public void setData(List<T> data) {
        mData = data;
    }

    @Override
    public int getRealDataSize() {
        // Counts only mData, so section and insert rows in mContainers are left out; 0 while no
        // page is held.
        return mData == null ? 0 : mData.size();
    }

    /**
     * Replaces the data in place, without loading.
     */
    public void switchData(List<? extends T> data) {
        // The copy means later calls to removeData and removeDataFrom change this view's list and
        // not the caller's; null returns the view to its no-data state.
        mData = data == null ? null : new ArrayList<T>(data);
        refresh();
    }

    /**
     * Removes one item and redraws the list.
     */
    public void removeData(T item) {
        // List.remove drops only the first equal item; the list is rebuilt only when something was
        // removed.
        if (mData != null && mData.remove(item)) {
            refresh();
        }
    }

    /**
     * Removes the items from the given index to the end and redraws the list.
     */
    public void removeDataFrom(int start) {
        // A start at or past the size does nothing. Example: 10 items and start 7 clears indices 7
        // to 9, leaving 7 items.
        if (mData != null && start < mData.size()) {
            mData.subList(start, mData.size()).clear();
            refresh();
        }
    }

    /**
     * Removes the data, the sections and the inserts, so the next page loaded fills the list again.
     */
    public void clearAll() {
        if (mData != null) {
            // The list is emptied, not set to null, so onAttachedToWindow does not load it again.
            mData.clear();
        }
        mSections = null;
        mInserts.clear();
        mInsertsLoading.clear();
        mInsertsNeedReload.clear();
        mInsertPositionModes.clear();
        refresh();
    }

    private void refresh() {
        // The rows are rebuilt from mData before the adapter is told, so it never draws containers
        // older than the data; notifyDataSetChanged redraws every row.
        processData();
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public List<DataContainer> getContainers() {
        return mContainers;
    }

    @Override
    public void setContainers(List<DataContainer> containers) {
        mContainers = containers;
    }

    @Override
    public SparseArray<Section> getSections() {
        return mSections;
    }

    @Override
    public void setSections(SparseArray<Section> sections) {
        mSections = sections;
    }

    /*****************************************************************************************
     * STATE
     *****************************************************************************************/

    @Override
    public boolean isLoading() {
        return mLoading;
    }

    @Override
    public void setLoading(boolean isLoading) {
        mLoading = isLoading;
    }

    @Override
    public boolean isInError() {
        return mInError;
    }

    @Override
    public void setInError(boolean inError) {
        mInError = inError;
    }

    @Override
    public boolean isForceReload() {
        return mForceReload;
    }

    @Override
    public void setForceReload(boolean forceReload) {
        mForceReload = forceReload;
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle state = new Bundle();
        // The returned Bundle carries the FrameLayout state and, through the overload below, the
        // data.
        state.putParcelable(STATE_SUPER, super.onSaveInstanceState());
        onSaveInstanceState(state);
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Only a Bundle from onSaveInstanceState is unpacked; any other state goes straight to the
        // FrameLayout.
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            if (getInnerDataClass() != null) {
                // The class loader is set before any read, so saved items of the subclass's data
                // class can be rebuilt from the parcel.
                bundle.setClassLoader(getInnerDataClass().getClassLoader());
            }
            // The data is restored first, then the FrameLayout state is taken from the same
            // Bundle.
            onRestoreInstanceState(bundle);
            super.onRestoreInstanceState(bundle.getParcelable(STATE_SUPER));
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    /**
     * Saves the data when {@link #shouldSaveData()} allows it.
     */
    @SuppressWarnings("unchecked")
    protected void onSaveInstanceState(Bundle outState) {
        if (shouldSaveData() && mData != null) {
            // A new ArrayList is stored, as putParcelableArrayList requires one, whatever List
            // type mData is.
            outState.putParcelableArrayList(STATE_DATA, new ArrayList<>((List<? extends Parcelable>) mData));
        }
    }

    /**
     * Shows the saved data again, if any, instead of loading it.
     */
    @SuppressWarnings("unchecked")
    protected void onRestoreInstanceState(Bundle savedState) {
        List<Parcelable> data = savedState.getParcelableArrayList(STATE_DATA);
        // With nothing saved mData stays as it was, so onAttachedToWindow can still load the first
        // page.
        if (data != null) {
            mData = (List<T>) data;
            refresh();
        }
    }

    /*****************************************************************************************
     * VIEWS
     *****************************************************************************************/

    @Override
    public EasyRecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return mLayoutManager;
    }

    @Override
    public EasyAdapter<?> getAdapter() {
        return mAdapter;
    }

    @Override
    public EndlessRecyclerOnScrollListener getEndlessRecyclerOnScrollListener() {
        return mEndlessRecyclerOnScrollListener;
    }

    @Override
    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return mSwipeRefreshLayout;
    }

    @Override
    public boolean isSwipeRefreshing() {
        return EasyRecyclerContainerDefaultImpl.isSwipeRefreshing(this);
    }

    @Override
    public View getProgressBar() {
        return mProgressBar;
    }

    @Override
    @NonNull
    public View[] viewsToHideDuringLoading() {
        return EasyRecyclerContainerDefaultImpl.viewsToHideDuringLoading(this);
    }

    @Override
    public boolean showProgressOnLoading() {
        return EasyRecyclerContainerDefaultImpl.showProgressOnLoading(this);
    }

    @Override
    public void fadeViews(boolean withAnimation, View[] toBeHiddenViews, View[] toBeShownViews) {
        // Animation is asked for only while the view is attached to a window.
        LoadingUtil.fadeViews(this, withAnimation && isAttachedToWindow(), toBeHiddenViews, toBeShownViews);
    }

    @Override
    public void startLoading(boolean animate) {
        LoadingUtil.startLoading(this, animate);
    }

    @Override
    public void stopLoading(boolean animate) {
        LoadingUtil.stopLoading(this, animate);
    }

    @Override
    public void onGlobalLoadStarted() {
        EasyRecyclerContainerDefaultImpl.onGlobalLoadStarted(this);
    }

    @Override
    public void onGlobalLoadFinished() {
        EasyRecyclerContainerDefaultImpl.onGlobalLoadFinished(this);
    }

    /*****************************************************************************************
     * BANNER
     *****************************************************************************************/

    @Override
    public EasyBannerContainer getBannerContainer() {
        return mBannerContainer;
    }

    @Override
    public void loadBanner() {
        EasyRecyclerContainerDefaultImpl.loadBanner(this);
    }

    @Override
    public void onBannerLoaded(View view) {
    }

    @Override
    public void onBannerError(View view, Throwable error) {
    }

    @Override
    public void onBannerClicked(View view) {
    }

    @Override
    public void onBannerEvent(View view, String eventName, String eventData) {
    }

    @Override
    public void onNoBannerLoaded() {
    }

    /*****************************************************************************************
     * INSERTS
     *****************************************************************************************/

    @Override
    public EasyAdRecyclerConfiguration getInsertedAdConfiguration() {
        if (mInsertedAdConfiguration == null) {
            mInsertedAdConfiguration = createAdConfiguration();
        }
        return mInsertedAdConfiguration;
    }

    @Override
    public boolean hasInsertedAds() {
        // True for any position type other than 2; with 2, getInsertedAdsAdapter never creates the
        // adapter and returns null.
        return getInsertedAdConfiguration().getPositionType() != 2;
    }

    @Override
    public EasyMediationNativeAdAdapter getInsertedAdsAdapter() {
        if (mInsertedAdsAdapter == null && hasInsertedAds()) {
            // Built once, on the first call made while inserted ads are enabled.
            mInsertedAdsAdapter = EasyRecyclerContainerDefaultImpl.createAdAdapter(this);
        }
        return mInsertedAdsAdapter;
    }

    @Override
    public SparseArray<Object> getInserts() {
        return mInserts;
    }

    @Override
    public SparseBooleanArray getInsertsLoading() {
        return mInsertsLoading;
    }

    @Override
    public SparseBooleanArray getInsertsNeedReload() {
        return mInsertsNeedReload;
    }

    @Override
    public SparseIntArray getInsertPositionModesSparse() {
        return mInsertPositionModes;
    }

    @Override
    public boolean shouldLoadInsert(int insertIndex) {
        return EasyRecyclerContainerDefaultImpl.shouldLoadInsert(this, insertIndex);
    }

    @Override
    public boolean shouldReloadInsert(Object insert, int index) {
        // Only the index is passed on; the insert argument is not used here.
        return EasyRecyclerContainerDefaultImpl.shouldReloadInsert(this, index);
    }

    @Override
    public void loadInsert(int insertIndex) {
        EasyRecyclerContainerDefaultImpl.loadInsert(this, insertIndex);
    }

    @Override
    public void requestInsert(int index) {
        EasyRecyclerContainerDefaultImpl.requestInsert(this, index);
    }

    @Override
    public boolean areInsertsCompatible(Object oldInsert, Object newInsert) {
        return EasyRecyclerContainerDefaultImpl.areInsertsCompatible(oldInsert, newInsert);
    }

    @Override
    public void onInsertLoaded(Object loadedInsert, int index) {
        EasyRecyclerContainerDefaultImpl.onInsertLoaded(this, loadedInsert, index);
    }

    @Override
    public void onNoInsertToAdd(int insertIndex) {
        EasyRecyclerContainerDefaultImpl.onNoInsertToAdd(this, insertIndex);
    }

    @Override
    public void onNativeAdError(String code, Exception exception) {
    }

    @Override
    public void onInsertedAdEvent(String name, String value) {
    }

    /*****************************************************************************************
     * ADAPTER
     *****************************************************************************************/

    /**
     * Adapter reading this view as its datasource, with the banner as first row when
     * {@link #hasBanner()}.
     */
    public abstract class AbstractAdapter<VH extends RecyclerView.ViewHolder> extends EasyDefaultAdapter<T, VH> {

        public AbstractAdapter() {
            // As an inner class it needs an existing view, so it is created from createAdapter
            // during init; the outer view serves both as the context source and as the datasource.
            super(EasyRecyclerContainerView.this.getContext(), EasyRecyclerContainerView.this);
        }

        @Override
        public int getScrollableHeaderCount() {
            return EasyRecyclerContainerDefaultImpl.getScrollableHeaderCount(EasyRecyclerContainerView.this);
        }

        @Override
        protected int getScrollableHeaderViewType(int position) {
            // The parent's view type is passed in as the value the delegate may keep or replace
            // for this position.
            return EasyRecyclerContainerDefaultImpl.getScrollableHeaderViewType(EasyRecyclerContainerView.this, position, super.getScrollableHeaderViewType(position));
        }

        @Override
        protected View onCreateScrollableHeaderView(ViewGroup parent, int viewType) {
            // The view built by the parent class is handed to the delegate, which returns the view
            // to use for this header type.
            return EasyRecyclerContainerDefaultImpl.onCreateScrollableHeaderView(EasyRecyclerContainerView.this, viewType, super.onCreateScrollableHeaderView(parent, viewType));
        }
    }
}

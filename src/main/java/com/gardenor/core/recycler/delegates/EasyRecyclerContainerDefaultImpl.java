/*
 * Static routines that a recycler screen forwards to through the Delegate interface: they load
 * paged data, build a list of DataContainers that mixes items, section headers and inserted ads,
 * and keep the RecyclerView adapter in step with that list. Paging starts with loadFirstPage or
 * loadNextPage, which set the loading flag and call requestPage. onPageLoaded then replaces or
 * appends the data, calls processData to rebuild the containers, notifies the adapter and posts a
 * load-more check. Inserted ads run from reloadInserts or loadInsert to requestInsert, and end in
 * onInsertLoaded or onNoInsertToAdd, which clear the per-index loading flags and patch the
 * containers in place. All shared state (data, containers, sections, inserts keyed by index,
 * loading and reload flags) lives in the delegate, and an optional banner counts as one scrollable
 * header row.
 */
package com.gardenor.core.recycler.delegates;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.ads.admanager.AppEventListener;
import com.gardenor.core.ads.easy.nativead.EasyNativeAdListener;
import com.gardenor.core.ads.easy.util.EasyAdRecyclerConfiguration;
import com.gardenor.core.ads.easy.util.SpecificAdIndex;
import com.gardenor.core.ads.google.admob.models.EasyAdMobArgs;
import com.gardenor.core.ads.google.dfp.adapters.EasyDfpBannerAdapter;
import com.gardenor.core.ads.google.dfp.models.EasyDfpBannerArgs;
import com.gardenor.core.ads.interfaces.EasyAdAdapter;
import com.gardenor.core.ads.interfaces.EasyBannerListener;
import com.gardenor.core.ads.mediation.adapters.EasyMediationNativeAdAdapter;
import com.gardenor.core.ads.mediation.models.EasyMediationArgs;
import com.gardenor.core.ads.views.EasyBannerContainer;
import com.gardenor.core.progress.EasyLoadingDelegate;
import com.gardenor.core.recycler.R;
import com.gardenor.core.recycler.adapters.EasyAdapter;
import com.gardenor.core.recycler.listeners.EndlessRecyclerOnScrollListener;
import com.gardenor.core.recycler.models.DataContainer;
import com.gardenor.core.recycler.models.Section;
import com.gardenor.core.recycler.views.EasyRecyclerView;
import com.gardenor.util.collection.IterUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Default implementation for AdMob Easy integration. Allows you to integrate banner and insertion in your classes.
 */
@SuppressLint("NotifyDataSetChanged")
public final class EasyRecyclerContainerDefaultImpl implements AppEventListener {

    /**
     * Contract the host fulfils, exposing its state and hooks; many of its methods have a
     * same-named static helper below that an implementation can forward to, and the helpers call
     * back through these methods rather than each other directly.
     */
    public interface Delegate<T> extends EasyLoadingDelegate {

        /**
         * Rebuilds the containers from the current data; onPageLoaded calls it after every data
         * change and before notifying the adapter.
         */
        void processData();

        boolean isPageable();

        boolean isInError();

        void setInError(boolean inError);

        @Override
        @NonNull
        View[] viewsToHideDuringLoading();

        boolean showProgressOnLoading();

        boolean isLoading();

        void setLoading(boolean isLoading);

        boolean isSwipeRefreshing();

        SwipeRefreshLayout getSwipeRefreshLayout();

        void onGlobalLoadStarted();

        void onGlobalLoadFinished();

        void startLoading(boolean animate);

        void stopLoading(boolean animate);

        boolean isForceReload();

        void setForceReload(boolean forceReload);

        void requestPage(boolean firstPage);

        boolean hasNextPage();

        void loadNextPage();

        boolean canDisplayElement(T element);

        /**
         * Called by processData on the whole data list before containers are built, so every data
         * index used afterwards is a position in the filtered list.
         */
        List<? extends T> filterData(List<? extends T> data);

        void onPageLoaded(List<? extends T> data);

        EasyRecyclerView getRecyclerView();

        /**
         * Section headers keyed by the data index of the first item of the section, as filled by
         * the sectioned onPageLoaded.
         */
        SparseArray<Section> getSections();

        void setSections(SparseArray<Section> sections);

        EndlessRecyclerOnScrollListener getEndlessRecyclerOnScrollListener();

        Context getContext();

        EasyAdapter<?> getAdapter();

        List<T> getData();

        void setData(List<T> data);

        void requestInsert(int index);

        void onBannerLoaded(View view);

        void onBannerError(View view, Throwable error);

        void onBannerClicked(View view);

        void onBannerEvent(View view, String eventName, String eventData);

        void onNoBannerLoaded();

        EasyBannerContainer getBannerContainer();

        boolean areInsertsCompatible(Object oldInsert, Object newInsert);

        void onInsertLoaded(Object loadedInsert, int index);

        void loadInsert(int insertIndex);

        void onNoInsertToAdd(int insertIndex);

        void onNativeAdError(String code, Exception exception);

        /**
         * Per-insert placement mode read when the position type is 1: in processData, 0 places the
         * insert at a global container position and 1 places it right after the item with the same
         * index.
         */
        SparseIntArray getInsertPositionModesSparse();

        boolean shouldReloadInsert(Object insert, int index);

        /**
         * Per-index flag set by reloadInserts for loaded inserts that are out of range, and
         * cleared when the insert loads or is given up.
         */
        SparseBooleanArray getInsertsNeedReload();

        EasyAdRecyclerConfiguration getInsertedAdConfiguration();

        /**
         * Loaded inserts (ad views or native ad objects) keyed by insert index.
         */
        SparseArray<Object> getInserts();

        void onInsertedAdEvent(String name, String value);

        List<DataContainer> getContainers();

        EasyAdAdapter getInsertedAdsAdapter();

        boolean hasInsertedAds();

        List<DataContainer> expandItem(T element, int position);

        int getPreloadThreshold();

        int getInitialItemPrefetchCount();

        /**
         * Per-index flag that is true while a request for that insert is pending.
         */
        SparseBooleanArray getInsertsLoading();

        RecyclerView.LayoutManager getLayoutManager();

        int getNbColumns();

        int getRecyclerOrientation();

        boolean isReverseLayout();

        void setContainers(List<DataContainer> containers);

        EasyAdMobArgs getAdMobBannerArgs();

        EasyDfpBannerArgs getDfpBannerArgs();

        void loadBanner();

        boolean hasBanner();

    }

    public static int getLayoutId(@NonNull Delegate<?> delegate) {
        // Any orientation other than VERTICAL gets the horizontal layout.
        return delegate.getRecyclerOrientation() == RecyclerView.VERTICAL ? R.layout.easy_fragment_recycler_vertical : R.layout.easy_fragment_recycler_horizontal;
    }

    public static void inflateLayoutId(Context context, ViewGroup viewGroup, int layoutId) {
        // Passing true attaches the inflated layout to viewGroup right away.
        LayoutInflater.from(context).inflate(layoutId, viewGroup, true);
    }

    public static int getRecyclerOrientation() {
        // Default value a host can return from its own getRecyclerOrientation; with it getLayoutId
        // picks the horizontal layout.
        return RecyclerView.HORIZONTAL;
    }

    public static boolean isReverseLayout() {
        return false;
    }

    @Nullable
    public static RecyclerView.ItemDecoration createItemDecoration() {
        return null;
    }

    public static RecyclerView.ItemAnimator createItemAnimator() {
        return new DefaultItemAnimator();
    }

    public static EndlessRecyclerOnScrollListener createEndlessRecyclerOnScrollListener(@NonNull Delegate<?> delegate, LinearLayoutManager layoutManager) {
        // The scroll listener gets the fixed threshold from getPreloadThreshold, 5.
        return new EndlessRecyclerOnScrollListener(layoutManager, getPreloadThreshold()) {
            @Override
            protected boolean canLoadMore(RecyclerView recyclerView) {
                // The delegate checks run before the base check; with no containers yet, scrolling
                // never starts paging, so the first page has to come from loadFirstPage.
                return delegate.isPageable() && delegate.hasNextPage() && !delegate.isLoading() && !IterUtil.isEmpty(delegate.getContainers()) && super.canLoadMore(recyclerView);
            }

            @Override
            public void loadMore() {
                delegate.loadNextPage();
            }
        };
    }

    public static int getPreloadThreshold() {
        return 5;
    }

    @SuppressLint("WrongConstant")
    public static RecyclerView.LayoutManager createLayoutManager(Context context, final Delegate delegate) {
        if (delegate.getNbColumns() == 1) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(context, delegate.getRecyclerOrientation(), delegate.isReverseLayout());
            layoutManager.setInitialPrefetchItemCount(delegate.getInitialItemPrefetchCount());
            return layoutManager;
        } else {
            final GridLayoutManager layoutManager = new GridLayoutManager(context, delegate.getNbColumns(), delegate.getRecyclerOrientation(), delegate.isReverseLayout());
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // The adapter is looked up each time a span is asked for, so it only has to
                    // exist by the first layout, not when this manager is created.
                    return delegate.getAdapter().isFullLine(position) ? layoutManager.getSpanCount() : 1;
                }
            });
            return layoutManager;
        }
    }

    @Nullable
    public static View getFixedHeader() {
        return null;
    }

    public static View[] viewsToHideDuringLoading(Delegate<?> delegate) {
        // Only the recycler view is hidden while loading.
        return new View[]{delegate.getRecyclerView()};
    }

    public static boolean showProgressOnLoading(@NonNull Delegate<?> delegate) {
        // A progress indicator is shown only when the delegate has a progress bar.
        return delegate.getProgressBar() != null;
    }

    public static boolean isSwipeRefreshing(Delegate<?> delegate) {
        return delegate.getSwipeRefreshLayout() != null && delegate.getSwipeRefreshLayout().isRefreshing();
    }

    public static void onGlobalLoadStarted(Delegate<?> delegate) {
        // When a swipe refresh is running, its own spinner already shows progress, so starting the
        // loader as well would show two indicators.
        if (!delegate.isSwipeRefreshing() && delegate.showProgressOnLoading()) { // Swipe refresh manages himself
            delegate.startLoading(true);
        }
    }

    public static void onGlobalLoadFinished(Delegate<?> delegate) {
        // Stops whichever indicator onGlobalLoadStarted left running: the swipe spinner, or the
        // loader if one was started.
        if (delegate.isSwipeRefreshing()) {
            delegate.getSwipeRefreshLayout().setRefreshing(false);
        } else if (delegate.showProgressOnLoading()) {
            delegate.stopLoading(true);
        }
    }

    public static void loadFirstPage(Delegate<?> delegate, boolean forceReload) {
        // Must be set before the request, because onPageLoaded reads it to choose between
        // replacing and appending the data.
        delegate.setForceReload(forceReload);
        // Setting loading first makes the scroll listener's canLoadMore refuse a second page
        // request while this one is pending.
        delegate.setLoading(true);
        delegate.onGlobalLoadStarted();
        // The first page is always requested here, whatever the forceReload value.
        delegate.requestPage(true);
    }

    public static void loadNextPage(Delegate<?> delegate) {
        // Next pages show no global indicator; only the loading flag blocks duplicate requests.
        delegate.setLoading(true);
        delegate.requestPage(false);
    }

    @SuppressWarnings("unchecked")
    public static <T> List<T> filterData(Delegate<T> delegate, List<? extends T> data) {
        if (data == null) {
            return (List<T>) data;
        }
        List<T> filterList = new ArrayList<>(data.size());
        for (T e : data) {
            if (delegate.canDisplayElement(e)) {
                filterList.add(e);
            }
        }
        return filterList;
    }

    /**
     * Replaces or appends the loaded page to the data, then notifies the adapter.
     */
    public static <T> void onPageLoaded(final Delegate<T> delegate, List<? extends T> data) {
        delegate.setLoading(false);
        delegate.setInError(false);
        // Refill when a reload was forced or there is no data yet: the first page (data null)
        // refills, while a second page arriving onto 20 items is appended.
        boolean refill = delegate.isForceReload() || (delegate.getData() == null || delegate.getData().isEmpty()); // or forceReload
        if (refill) {
            // On a refill the list stops, jumps to the top and reloads the banner before the data
            // is replaced.
            delegate.getRecyclerView().stopScroll();
            delegate.getRecyclerView().scrollToPosition(0);
            delegate.loadBanner();
        }
        // Count taken before the data changes; subtracting one leaves out the last adapter row,
        // which the comments below treat as the footer.
        int previousCount = delegate.getAdapter().getItemCount() - 1;
        if (refill) {
            // A refill keeps the given list as the data through an unchecked cast; the append
            // branch mutates the existing list, so getData must return a mutable list.
            delegate.setData((List<T>) data);
        } else {
            delegate.getData().addAll(data);
        }
        // Containers are rebuilt before any notify call, so the adapter counts already reflect the
        // new data.
        delegate.processData();
        if (refill) {
            delegate.getAdapter().notifyDataSetChanged();
            delegate.onGlobalLoadFinished();
        } else {
            boolean addFooter = !delegate.hasNextPage(); // Change footer because we override data
            int newCount = delegate.getAdapter().getItemCount();
            // Example: 21 rows before (previousCount 20) and 41 after; with a next page, start is
            // 20, row 20 is removed and 21 rows are inserted from 20, and without a next page
            // start is 21.
            int start = previousCount + (addFooter ? 1 : 0); // Replace footer by content
            delegate.getAdapter().notifyItemRemoved(start);
            delegate.getAdapter().notifyItemRangeInserted(start, newCount - start);
        }
        // The force flag applies to one page only, so later pages append.
        delegate.setForceReload(false);
        if (delegate.getEndlessRecyclerOnScrollListener() != null) {
            // Posted to the calling thread's looper so the check runs after the adapter update; if
            // the new rows do not fill the screen, the listener can then ask for the next page.
            new Handler(Looper.myLooper()).post(new Runnable() {
                @Override
                public void run() {
                    delegate.getEndlessRecyclerOnScrollListener().checkLoadMore(delegate.getRecyclerView());
                }
            });
        }
    }

    /**
     * Loads a page grouped in sections: records each section start position, then loads the items.
     */
    public static <T> void onPageLoaded(Delegate<T> delegate, LinkedHashMap<Section, List<T>> values) {
        List<T> newValues = new ArrayList<>();
        SparseArray<Section> sections = delegate.getSections();
        if (sections == null) {
            sections = new SparseArray<>();
            delegate.setSections(sections);
        }
        for (Map.Entry<Section, List<T>> value : values.entrySet()) {
            Section section = value.getKey();
            List<T> sectionItems = value.getValue();
            // Null data counts as size 0; the LinkedHashMap keeps the sections in the order they
            // were given, so the offsets keep growing.
            sections.put((delegate.getData() == null ? 0 : delegate.getData().size()) + newValues.size(), section);
            newValues.addAll(sectionItems);
        }
        delegate.onPageLoaded(newValues);
    }

    /**
     * Check if recycler view is currently during a layout pass
     *
     * @param recyclerView the recyclerview to check
     * @return {@code true} if recycler is in a layout pass, {@code false} otherwise
     */
    public static boolean isRecyclerInLayoutPass(@Nullable EasyRecyclerView recyclerView) {
        if (recyclerView == null) {
            return false;
        }
        return recyclerView.isComputingLayout() || recyclerView.isInLayout();
    }

    /**
     * Execute the runnable out of the recyclerview layout pass if it is during a layout pass.
     * Else, just execute it.
     *
     * @param recyclerView the recyclerview to check
     * @param action       the action to perform
     */
    public static void doOutOfLayoutPass(final EasyRecyclerView recyclerView, @NonNull final Runnable action) {
        // While the recycler is computing layout, the action is posted to the main looper and
        // checked again, possibly over several frames; a null recycler counts as not in layout, so
        // the action runs at once.
        if (isRecyclerInLayoutPass(recyclerView)) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    doOutOfLayoutPass(recyclerView, action);
                }
            });
        } else {
            action.run();
        }
    }

    /**
     * Gets first adapter index corresponding to given container
     *
     * @param adapter    adapter containing containers
     * @param containers the containers list
     * @param container  the container corresponding to adapter index
     * @return the position of the container in adapter
     */
    public static int getAdapterIndex(@Nullable EasyAdapter<?> adapter, @NonNull List<DataContainer> containers, @Nullable DataContainer container) {
        // Adds the scrollable header count to the list index: with a banner header (count 1), a
        // container at index 4 is adapter position 5.
        int globalIndex = adapter == null ? 0 : adapter.getScrollableHeaderCount();
        return containers.indexOf(container) + globalIndex;
    }

    /**
     * Gets adapter indexes corresponding to given container
     *
     * @param adapter        adapter containing containers
     * @param dataContainers the containers list
     * @param container      the container corresponding to adapter index
     * @param containers     other containers
     * @return adapter indexes corresponding to given container
     */
    public static int[] getAdapterIndexes(@Nullable EasyAdapter<?> adapter, @NonNull List<DataContainer> dataContainers, @Nullable DataContainer container, @Nullable DataContainer... containers) {
        // A null varargs array gives one index; an empty array also gives one index, through the
        // loop.
        if (containers == null) {
            return new int[]{getAdapterIndex(adapter, dataContainers, container)};
        }
        int[] indexes = new int[containers.length + 1];
        for (int i = 0; i < indexes.length; i++) {
            indexes[i] = getAdapterIndex(adapter, dataContainers, (i == 0) ? container : containers[i - 1]);
        }
        return indexes;
    }

    /**
     * This method is called when an error occurred during integration
     *
     * @param delegate the API delegate
     */
    public static void onError(Delegate<?> delegate) {
        // The indicator and loading flag are cleared on every error, but the error state is
        // entered only once and never during a forced reload; while in error hasNextPage returns
        // false, which also stops scroll paging.
        delegate.onGlobalLoadFinished();
        delegate.setLoading(false);
        if (!delegate.isForceReload() && !delegate.isInError()) { // forceReload => ignore
            delegate.setInError(true);
            // A full refresh rebinds the last row so it can show the error state.
            delegate.getAdapter().notifyDataSetChanged(); // Just update footer
        }
    }

    public static boolean hasNextPage(@NonNull Delegate<?> delegate) {
        return !delegate.isInError() && delegate.isPageable();
    }

    /**
     * Expand item, calling this method will create the {@link DataContainer}s corresponding to an item.
     * By default, only one container is created per item.
     *
     * @param element the source item
     * @param index   the index of the item in the data
     * @return the list of {@linkplain DataContainer} for {@code element}
     */
    @NonNull
    public static <T> List<DataContainer> expandItem(T element, int index) {
        // Each item gives exactly one container, which carries the item and its index in the
        // filtered data.
        return Collections.singletonList(new DataContainer(element, index));
    }

    /**
     * Process the data and creates containers. Group items in sections and add it to containers if needed,
     * add insertions and more.
     */
    public static <T> void processData(Delegate<T> delegate) {
        // The new, empty list is installed before it is filled, so it replaces the old containers
        // even when the data is null.
        List<DataContainer> containers = new ArrayList<>();
        delegate.setContainers(containers);
        SparseArray<Object> inserts = delegate.getInserts();
        // The position type drives placement: 0 puts the insert for index i after item i, 1 uses
        // the per-insert mode, any other value adds no inserts here, and requestInsert treats 2 as
        // no insertion.
        int adRecyclerPositionType = delegate.getInsertedAdConfiguration().getPositionType();
        if (delegate.getData() != null) {
            List<? extends T> data = delegate.filterData(delegate.getData());
            SparseArray<Object> contentPendingInsert = null;
            int insertOffset = 0;
            if (inserts != null) {
                contentPendingInsert = new SparseArray<>(inserts.size());
                // Collecting inserts placed at a global position, added between items below
                if (adRecyclerPositionType == 1) {
                    for (int i = 0; i < inserts.size(); i++) {
                        if (delegate.getInsertPositionModesSparse().get(inserts.keyAt(i)) == 0) {
                            contentPendingInsert.put(inserts.keyAt(i), inserts.valueAt(i));
                        }
                    }
                }
            }
            for (int i = 0; i < data.size(); i++) {
                if (delegate.getSections() != null) {
                    Section section = delegate.getSections().get(i);
                    if (section != null) {
                        containers.add(new DataContainer(section));
                        // Counts section headers so that j minus insertOffset is the number of
                        // non-section containers added so far, inserts included.
                        insertOffset++;
                    }
                }
                if (adRecyclerPositionType == 1 && contentPendingInsert != null && contentPendingInsert.size() > 0) {
                    int j = containers.size();
                    // Example with no sections, one container per item and pending keys 3 and 4:
                    // before item 3 the size is 3, so key 3 is placed, then the size becomes 4, so
                    // key 4 is placed too; keys past the last item's position are never reached
                    // and get no container.
                    while (contentPendingInsert.get(j - insertOffset) != null) {
                        // Built with the same three-argument form that onInsertLoaded uses for
                        // mode-0 inserts, which lets reloadInserts and onInsertLoaded find these
                        // containers by their original index.
                        containers.add(new DataContainer(contentPendingInsert.get(j - insertOffset), j - insertOffset, false));
                        j = containers.size();
                    }
                }
                containers.addAll(delegate.expandItem(data.get(i), i));
                // Adding insert into containers directly if global insertion
                if (adRecyclerPositionType == 1 && inserts != null && delegate.getInsertPositionModesSparse().get(i) == 1 && inserts.get(i) != null) {
                    containers.add(new DataContainer(inserts.get(i)));
                }
                // Adding insert into containers directly if small card insertion
                if (adRecyclerPositionType == 0 && inserts != null && inserts.get(i) != null) {
                    containers.add(new DataContainer(inserts.get(i)));
                }
            }
        }
    }

    public static <T> int correspondingContainersCount(T element, int itemDataSize) {
        // Always 1, whatever element and itemDataSize are, in line with expandItem making one
        // container per item.
        return 1;
    }

    @NonNull
    public static EasyMediationNativeAdAdapter createAdAdapter(Delegate<?> delegate) {
        return new EasyMediationNativeAdAdapter(delegate.getContext());
    }

    @NonNull
    public static EasyAdRecyclerConfiguration createAdConfiguration() {
        // Default configuration; its position type decides whether inserts are requested at all.
        return EasyAdRecyclerConfiguration.NONE;
    }

    public static <T> boolean shouldLoadInsert(Delegate<T> delegate, int insertIndex) {
        // An insert is requested only for a non-negative index whose slot is empty or flagged for
        // reload, and never while a request for it is pending; getInserts and getInsertsLoading
        // must not be null.
        return insertIndex >= 0 && (delegate.getInserts().get(insertIndex) == null || delegate.shouldReloadInsert(delegate.getInserts().get(insertIndex), insertIndex)) && !delegate.getInsertsLoading().get(insertIndex);
    }

    public static boolean shouldReloadInsert(Delegate<?> delegate, int insertIndex) {
        // A null reload array counts as no reload needed.
        return delegate.getInsertsNeedReload() != null && delegate.getInsertsNeedReload().get(insertIndex);
    }

    public static <T> void reloadInserts(final Delegate<T> delegate) {
        final EasyAdRecyclerConfiguration configuration = delegate.getInsertedAdConfiguration();
        int adRecyclerPositionType = configuration.getPositionType();
        // Does nothing without a recycler view or when the position type is 2; otherwise the work
        // is deferred until the recycler is out of a layout pass.
        if (delegate.getRecyclerView() != null && adRecyclerPositionType != 2) {
            doOutOfLayoutPass(delegate.getRecyclerView(), new Runnable() {
                @Override
                public void run() {
                    if (delegate.getInserts() != null) {
                        int firstVisiblePosition = -1;
                        int lastVisiblePosition = -1;
                        // The visible range comes only from a LinearLayoutManager,
                        // GridLayoutManager included; with any other manager both bounds stay at
                        // -1, nothing is collected, and every loaded insert is flagged for reload.
                        if (delegate.getLayoutManager() instanceof LinearLayoutManager) {
                            LinearLayoutManager layoutManager = (LinearLayoutManager) delegate.getLayoutManager();
                            firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                            lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                        }
                        List<DataContainer> containers = delegate.getContainers();
                        SparseArray<Object> inserts = delegate.getInserts();
                        final int threshold = configuration.getLoadThreshold();
                        List<Integer> toLoadInsertIndexes = new ArrayList<>();
                        int position;
                        if (firstVisiblePosition >= 0 && lastVisiblePosition >= 0 && containers != null) {
                            // The scan covers the visible range widened by the threshold on each
                            // side and clamped to the container list: visible 10 to 14, threshold
                            // 3 and 30 containers give 7 to 17.
                            int minIndex = Math.max(firstVisiblePosition - threshold, 0);
                            int maxIndex = Math.min(lastVisiblePosition + threshold, containers.size() - 1);
                            for (int i = minIndex; i <= maxIndex; i++) {
                                DataContainer container = containers.get(i);
                                position = container.getOriginalIndex();
                                // For mode-0 inserts a match is the insert container that still
                                // holds this very object; otherwise a match is the item container
                                // whose index has a loaded insert.
                                boolean isContainerPlaceholder = adRecyclerPositionType == 1 && delegate.getInsertPositionModesSparse().get(position) == 0 ? !container.isRealData() && inserts.get(position) == container.getData() : container.isRealData() && inserts.get(position) != null;
                                boolean onMinThreshold = i < firstVisiblePosition && firstVisiblePosition - i <= threshold;
                                boolean onMaxThreshold = i > lastVisiblePosition && i - lastVisiblePosition <= threshold;
                                boolean onVisibleArea = i >= firstVisiblePosition && i <= lastVisiblePosition;
                                boolean onArea = onMinThreshold || onMaxThreshold || onVisibleArea;
                                if (isContainerPlaceholder && onArea) {
                                    toLoadInsertIndexes.add(position);
                                }
                            }
                        }
                        List<Integer> unvisibleToLoad = new ArrayList<>();
                        List<Integer> needReload = new ArrayList<>();
                        for (int i = 0; i < inserts.size(); i++) {
                            position = inserts.keyAt(i);
                            // Only loaded inserts with no pending request are handled: those found
                            // near the screen are requested again now, and the others are only
                            // flagged so that shouldLoadInsert picks them up later; empty slots
                            // are left alone.
                            if (!delegate.getInsertsLoading().get(position) && inserts.valueAt(i) != null) {
                                if (toLoadInsertIndexes.contains(position)) {
                                    unvisibleToLoad.add(position);
                                } else {
                                    needReload.add(position);
                                }
                            }
                        }
                        for (Integer i : unvisibleToLoad) {
                            delegate.loadInsert(i);
                        }
                        for (Integer i : needReload) {
                            delegate.getInsertsNeedReload().put(i, true);
                        }
                    }
                }
            });
        }
    }

    public static void loadInsert(Delegate<?> delegate, int insertIndex) {
        // The flag is set before the request so shouldLoadInsert refuses duplicates;
        // onInsertLoaded or onNoInsertToAdd clears it.
        delegate.getInsertsLoading().put(insertIndex, true);
        delegate.requestInsert(insertIndex);
    }

    public static void requestInsert(final Delegate<?> delegate, final int insertIndex) {
        final EasyAdRecyclerConfiguration configuration = delegate.getInsertedAdConfiguration();
        // Without inserted ads, with position type 2 or without an ads adapter, the request ends
        // at once through onNoInsertToAdd, which clears the flags.
        if (delegate.hasInsertedAds() && configuration.getPositionType() != 2 && delegate.getInsertedAdsAdapter() != null) { // No insertion
            // DFP banner arguments take priority over the mediation adapter; each request builds a
            // new AdManagerAdView that is MATCH_PARENT wide and WRAP_CONTENT high.
            if (configuration.getDfpArgs() instanceof EasyDfpBannerArgs) {
                EasyDfpBannerArgs args = (EasyDfpBannerArgs) configuration.getDfpArgs();
                AdManagerAdView adManagerAdView = new AdManagerAdView(delegate.getContext());
                adManagerAdView.setId(R.id.easy_dfp_banner);
                adManagerAdView.setLayoutParams(new FrameLayout.LayoutParams(-1, -2));
                // Calling the AdMob Easy request insert banner
                EasyDfpBannerAdapter.INSTANCE.loadBanner(adManagerAdView, args, new EasyBannerListener() {
                    @Override
                    public void onBannerClicked(@NonNull View bannerContainer) {

                    }

                    @Override
                    public void onBannerLoaded(@NonNull View bannerContainer) {
                        delegate.onInsertLoaded(bannerContainer, insertIndex);
                    }

                    @Override
                    public void onNoBannerToLoad(@NonNull View bannerContainer) {
                        delegate.onNoInsertToAdd(insertIndex);
                    }

                    // An error is handled like an empty result, so the index can be requested
                    // again later.
                    @Override
                    public void onBannerError(@NonNull View bannerContainer, @NonNull Throwable exception) {
                        delegate.onNoInsertToAdd(insertIndex);
                    }

                    @Override
                    public void onBannerEvent(@NonNull View bannerContainer, @NonNull String name, @Nullable String info) {
                        delegate.onBannerEvent(bannerContainer, name, info);
                    }
                });
            } else if (delegate.getInsertedAdsAdapter() instanceof EasyMediationNativeAdAdapter) {
                // Calling the AdMob Easy request insert native
                ((EasyMediationNativeAdAdapter) delegate.getInsertedAdsAdapter()).loadNativeAd(new EasyMediationArgs(configuration.getAdMobArgs(), configuration.getDfpArgs()),
                        new EasyNativeAdListener<Object>() {
                            @Override
                            public void onNativeAdLoaded(@NonNull Object nativeAdObject) {
                                delegate.onInsertLoaded(nativeAdObject, insertIndex);
                            }

                            @Override
                            public void onBannerAdLoaded(@NonNull View adView) {
                                delegate.onInsertLoaded(adView, insertIndex);
                            }

                            // A failure goes only to onNativeAdError with its code and exception.
                            @Override
                            public void onNativeAdFailed(@NonNull String code, @Nullable Exception exception) {
                                delegate.onNativeAdError(code, exception);
                            }

                            @Override
                            public void onNoNativeToLoad() {
                                delegate.onNoInsertToAdd(insertIndex);
                            }

                            @Override
                            public void onAppEventReceived(@NonNull String name, @Nullable String value) {
                                delegate.onInsertedAdEvent(name, value);
                            }
                        });
            } else {
                // An adapter that is neither a DFP banner setup nor a mediation adapter gives no
                // insert.
                delegate.onNoInsertToAdd(insertIndex);
            }
        } else {
            delegate.onNoInsertToAdd(insertIndex);
        }
    }

    public static boolean areInsertsCompatible(Object oldInsert, Object newInsert) {
        // Exactly one null gives false; otherwise the result is true only when either object is an
        // AdManagerAdView and their classes differ, so two AdManagerAdViews give false and a
        // banner view against a native object gives true; both null gives false without a getClass
        // call.
        return (oldInsert == null || newInsert == null) && oldInsert != newInsert ? false : (oldInsert instanceof AdManagerAdView || newInsert instanceof AdManagerAdView) && oldInsert.getClass() != newInsert.getClass();
    }

    /**
     * Stores a loaded insert and patches the containers and adapter for it; when no container
     * matches yet, for example because the item is not loaded, only the stored insert changes and
     * the next processData places it.
     */
    public static <T> void onInsertLoaded(Delegate<T> delegate, Object input, final int insertIndex) {
        final EasyAdRecyclerConfiguration configuration = delegate.getInsertedAdConfiguration();
        int adRecyclerPositionType = configuration.getPositionType();
        List<SpecificAdIndex> adRecyclerSpecificPositions = configuration.getIndices();

        // Destroy previous view to clean it
        Object oldInsert = delegate.getInserts().get(insertIndex);
        // A previous, different insert at this index is destroyed: an AdManagerAdView directly,
        // anything else through the ads adapter, which must then be a mediation adapter.
        if (oldInsert != null && oldInsert != input) {
            boolean isInputAdmob = oldInsert instanceof AdManagerAdView;
            if (isInputAdmob) {
                ((AdManagerAdView) oldInsert).destroy();
            } else {
                ((EasyMediationNativeAdAdapter) delegate.getInsertedAdsAdapter()).destroy(oldInsert);
            }
        }
        // Update inserts with the new view
        delegate.getInsertsLoading().put(insertIndex, false);
        // Clearing both flags before storing lets shouldLoadInsert skip this index until
        // reloadInserts flags it again.
        delegate.getInsertsNeedReload().put(insertIndex, false);
        delegate.getInserts().put(insertIndex, input);

        // For position type 1, the mode is copied from the first configured index that matches; an
        // index with no configured mode keeps mode 0 as SparseIntArray's default.
        if (adRecyclerPositionType == 1) {
            SpecificAdIndex adRecyclerSpecificPosition = null;
            for (int i = 0; i < adRecyclerSpecificPositions.size() && adRecyclerSpecificPosition == null; i++) {
                if (adRecyclerSpecificPositions.get(i).index == insertIndex) {
                    adRecyclerSpecificPosition = adRecyclerSpecificPositions.get(i);
                }
            }
            if (adRecyclerSpecificPosition != null) {
                delegate.getInsertPositionModesSparse().put(insertIndex, adRecyclerSpecificPosition.mode);
            }
        }

        // Update the adapter if needed
        List<DataContainer> containers = delegate.getContainers();
        if (delegate.getAdapter() != null && containers != null) {
            int adapterContainerPosition = -1;
            int containerToUpdateIndex = -1;
            boolean updateContainer = false;
            int headerCount = delegate.getAdapter().getScrollableHeaderCount();
            DataContainer containerToRefresh = null;
            DataContainer containerToInsert = null;
            // Mode-0 search: an existing placeholder for this index is updated in place; otherwise
            // the insert goes where the count of non-section containers equals the index, so with
            // one section then items, index 2 lands at list index 3, adapter position 3 plus
            // headers.
            if (adRecyclerPositionType == 1 && delegate.getInsertPositionModesSparse().get(insertIndex) == 0) {
                int sectionsCount = 0;
                for (int l = 0; l < containers.size() && containerToUpdateIndex < 0; l++) {
                    containerToRefresh = containers.get(l);
                    int dataIndexSearchForContainer = containerToRefresh.getOriginalIndex();
                    if (containerToRefresh.isSection()) { // Sections do not count.
                        sectionsCount++;
                    } else if (!containerToRefresh.isRealData() && dataIndexSearchForContainer == insertIndex) { // Update
                        containerToUpdateIndex = l;
                        adapterContainerPosition = l + headerCount;
                        updateContainer = delegate.areInsertsCompatible(containerToRefresh.getData(), input);
                    } else if (l - sectionsCount == insertIndex) { // Insert at insertIndex place
                        containerToInsert = new DataContainer(input, insertIndex, false);
                        containerToUpdateIndex = l;
                        adapterContainerPosition = l + headerCount;
                    }
                }
            } else {
                // Item mode: find the item whose original index is insertIndex and look at the
                // container after it; a non-item, non-section one is updated, otherwise a new
                // container goes in after the item.
                for (int l = 0; l < containers.size() && containerToUpdateIndex < 0; l++) {
                    containerToRefresh = containers.get(l);
                    int dataIndexSearchForContainer = containerToRefresh.getOriginalIndex();
                    if (containerToRefresh.isRealData() && dataIndexSearchForContainer == insertIndex) {
                        // Moving the index on inside the loop is harmless, because setting
                        // containerToUpdateIndex ends the loop.
                        l++;
                        DataContainer nextContainer = l < containers.size() && !containers.get(l).isRealData() && !containers.get(l).isSection() ? containers.get(l) : null;
                        if (nextContainer != null) {
                            containerToUpdateIndex = l;
                            adapterContainerPosition = l + headerCount;
                            updateContainer = delegate.areInsertsCompatible(nextContainer.getData(), input);
                        } else {
                            containerToUpdateIndex = l;
                            adapterContainerPosition = l + headerCount;
                            containerToInsert = new DataContainer(input);
                        }
                    }
                }
            }

            // Update adapter if found
            if (containerToUpdateIndex >= 0 && adapterContainerPosition >= 0) {
                // A new container is added to the list and announced as an insertion at its
                // adapter position.
                if (containerToInsert != null) {
                    containers.add(containerToUpdateIndex, containerToInsert);
                    delegate.getAdapter().notifyItemInserted(adapterContainerPosition);
                } else {
                    containers.get(containerToUpdateIndex).setData(input);
                    // A compatible replacement is a change; an incompatible one is a remove
                    // followed by an insert at the same position, so the adapter builds a new view
                    // holder for it.
                    if (updateContainer) {
                        delegate.getAdapter().notifyItemChanged(adapterContainerPosition);
                    } else {
                        delegate.getAdapter().notifyItemRemoved(adapterContainerPosition);
                        delegate.getAdapter().notifyItemInserted(adapterContainerPosition);
                    }
                }
            }
        }
    }

    public static void onNoInsertToAdd(Delegate<?> delegate, int insertIndex) {
        // Only the flags are cleared; an insert already stored at this index stays in place.
        delegate.getInsertsLoading().put(insertIndex, false);
        delegate.getInsertsNeedReload().put(insertIndex, false);
    }

    public static void loadBanner(final Delegate<?> delegate) {
        // Needs hasBanner and an existing container; the listener forwards every callback to the
        // delegate.
        if (delegate.hasBanner() && delegate.getBannerContainer() != null) {
            delegate.getBannerContainer().loadBanners(new EasyBannerListener() {
                @Override
                public void onBannerClicked(@NonNull View bannerContainer) {
                    delegate.onBannerClicked(bannerContainer);
                }

                @Override
                public void onBannerLoaded(@NonNull View bannerContainer) {
                    delegate.onBannerLoaded(bannerContainer);
                }

                @Override
                public void onNoBannerToLoad(@NonNull View bannerContainer) {
                    delegate.onNoBannerLoaded();
                }

                @Override
                public void onBannerError(@NonNull View bannerContainer, @NonNull Throwable exception) {
                    delegate.onBannerError(bannerContainer, exception);
                }

                @Override
                public void onBannerEvent(@NonNull View bannerContainer, @NonNull String name, @Nullable String info) {
                    delegate.onBannerEvent(bannerContainer, name, info);
                }
            }, new EasyMediationArgs(delegate.getAdMobBannerArgs(), delegate.getDfpBannerArgs()));
        }
    }

    /*
     * App events are ignored here
     */
    @Override
    public void onAppEvent(@NonNull String name, @Nullable String info) {
    }

    /**
     * Returns null without a banner; otherwise it inflates the container without attaching it and
     * adds two hidden, full-width ad views, a smart-size AdView built with the application context
     * and an AdManagerAdView.
     */
    public static <T> EasyBannerContainer createBannerContainer(Context context, EasyRecyclerView recyclerView, final Delegate<T> delegate) {
        EasyBannerContainer bannerContainer = null;
        if (delegate.hasBanner()) {
            bannerContainer = (EasyBannerContainer) LayoutInflater.from(context).inflate(R.layout.easy_banner_container, recyclerView, false);
            AdView adView = new AdView(context.getApplicationContext());
            adView.setId(R.id.easy_admob_banner);
            adView.setVisibility(View.GONE);
            adView.setLayoutParams(new FrameLayout.LayoutParams(-1, -2));
            adView.setAdSize(AdSize.SMART_BANNER);
            bannerContainer.addView(adView);

            AdManagerAdView adManagerAdView = new AdManagerAdView(context);
            adManagerAdView.setId(R.id.easy_dfp_banner);
            adManagerAdView.setVisibility(View.GONE);
            adManagerAdView.setLayoutParams(new FrameLayout.LayoutParams(-1, -2));
            bannerContainer.addView(adManagerAdView);
        }
        return bannerContainer;
    }

    public static int getScrollableHeaderCount(Delegate<?> delegate) {
        // The banner takes exactly one scrollable header row, which shifts every adapter position
        // by one.
        return delegate.hasBanner() ? 1 : 0;
    }

    public static int getScrollableHeaderViewType(Delegate<?> delegate, int position, int viewType) {
        // With a banner, position 0 gets the banner view type; other positions keep the type they
        // were given.
        return delegate.hasBanner() && position == 0 ? R.id.easy_scrollable_ban_header_view_type : viewType;
    }

    public static View onCreateScrollableHeaderView(Delegate<?> delegate, int viewType, View headerView) {
        if (viewType == R.id.easy_scrollable_ban_header_view_type) {
            // For the banner view type, the banner container from the delegate becomes the header
            // view.
            headerView = delegate.getBannerContainer();
        }
        return headerView;
    }

}

/*
 * Turns a datasource's list of DataContainer rows into RecyclerView rows, and adds scrollable
 * headers, section rows, inserted rows and one or two trailing status rows. Each adapter position
 * is mapped in the same order everywhere: first getScrollableHeaderCount() headers, then one row
 * per container, then the error, empty, progress or footer rows that getItemCount allows.
 * getItemViewType decides the kind of each position, and onCreateViewHolder and onBindViewHolder
 * dispatch on that type to overridable layout-id and bind hooks. While a real data row is bound,
 * nearby insert slots are computed from the datasource's ad configuration, and the datasource is
 * asked to load any that need it.
 */
package com.gardenor.core.recycler.adapters;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.gardenor.core.ads.easy.util.EasyAdRecyclerConfiguration;
import com.gardenor.core.ads.easy.util.SpecificAdIndex;
import com.gardenor.core.recycler.R;
import com.gardenor.core.recycler.interfaces.EasyDatasource;
import com.gardenor.core.recycler.models.DataContainer;
import com.gardenor.core.recycler.models.Section;
import com.gardenor.core.recycler.views.EasyRecyclerContainerView;
import com.gardenor.util.collection.IterUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.collections.ArraysKt;

public abstract class EasyDefaultAdapter<T, VH extends RecyclerView.ViewHolder> extends EasyAdapter<VH> {

    /**
     * Zero stands for "no layout". Every layout-id hook below returns it by default, so the
     * matching status or section row is turned off until a subclass overrides that hook.
     */
    protected static final int NO_LAYOUT_ID = 0;

    /**
     * These are the default insert view types. onCreateViewHolder checks view types against
     * getInsertViewTypes(), which returns this array unless it is overridden.
     */
    private static final int[] DEFAULT_AD_TYPES = new int[]{R.id.easy_insert_cell_view_type};

    /**
     * The data source for every count, type and bind decision. Rows come from getContainers(), and
     * paging, error and insert loading are driven through it.
     */
    protected EasyDatasource mDatasource;
    protected LayoutInflater mInflater;

    public EasyDefaultAdapter(Context context, EasyDatasource datasource) {
        mDatasource = datasource;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Not read by any method here. It defaults to false.
     */
    protected boolean showProgressOnFirstLoad() {
        return false;
    }

    /**
     * This is a linear scan over every header index. A view type counts as a header type only if
     * getScrollableHeaderViewType returns it for some index below getScrollableHeaderCount().
     */
    protected boolean isScrollableHeaderViewType(int viewType) {
        for (int i = 0; i < getScrollableHeaderCount(); ++i) {
            if (viewType == getScrollableHeaderViewType(i)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isFullLine(int position) {
        // Positions below the header count are checked first, so a header is treated as full line
        // whatever type it reports.
        if (position < getScrollableHeaderCount()) {
            return true; // scrollable header is always a full line
        }

        int itemViewType = getItemViewType(position);

        // Status, section, discovery, empty and footer rows take a full line. Ordinary cells and
        // inserts do not.
        return itemViewType == R.id.easy_progress_view_type ||
                itemViewType == R.id.easy_error_view_type ||
                itemViewType == R.id.easy_section_type ||
                itemViewType == R.id.easy_discovery_item_view_type ||
                itemViewType == R.id.easy_empty_view_type ||
                itemViewType == R.id.easy_footer_view_type;
    }

    protected View onCreateScrollableHeaderView(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view;

        // The order of the checks matters. Header types win over everything else. Insert types are
        // matched before the footer. Any type not listed falls through to onCreateCellView.
        if (isScrollableHeaderViewType(viewType)) {
            view = onCreateScrollableHeaderView(parent, viewType);
        }
        else if (viewType == R.id.easy_progress_view_type) {
            view = mInflater.inflate(getProgressLayoutId(), parent, false);
        }
        else if (viewType == R.id.easy_error_view_type) {
            view = mInflater.inflate(getErrorLayoutId(), parent, false);
        }
        else if (viewType == R.id.easy_empty_view_type) {
            view = mInflater.inflate(getEmptyLayoutId(), parent, false);
        }
        else if (viewType == R.id.easy_section_type) {
            view = mInflater.inflate(getSectionLayoutId(), parent, false);
        }
        else if (ArraysKt.contains(getInsertViewTypes(), viewType)) {
            view = onCreateInsertView(parent, viewType);
        }
        else if (viewType == R.id.easy_footer_view_type) {
            view = mInflater.inflate(getFooterLayoutId(), parent, false);
        }
        else {
            view = onCreateCellView(parent, viewType);
        }

        // The inflated or created view is handed to the subclass, which wraps it in its own holder
        // type.
        return onCreateViewHolder(view, parent, viewType);
    }

    protected int getOrientation() {
        // Only an EasyRecyclerContainerView datasource can report its orientation. Any other
        // datasource is treated as vertical.
        if (mDatasource instanceof EasyRecyclerContainerView) {
            return ((EasyRecyclerContainerView) mDatasource).getRecyclerOrientation();
        }
        return RecyclerView.VERTICAL;
    }

    protected int getProgressLayoutId() {
        if (getOrientation() == RecyclerView.HORIZONTAL) {
            return R.layout.easy_fragment_recycler_horizontal_default_progress;
        }
        return R.layout.easy_fragment_recycler_vertical_default_progress;
    }

    /**
     * By default an insert is built exactly like a cell. Override this to give inserts their own
     * views.
     */
    protected View onCreateInsertView(ViewGroup parent, int viewType) {
        return onCreateCellView(parent, viewType);
    }

    /**
     * A negative index means "no insert slot". The period calculations below use -1 as that value.
     * The datasource decides whether the slot actually needs loading.
     */
    private void reloadInsertIfNeeded(int insertIndex) {
        if (insertIndex >= 0) {
            if (mDatasource.shouldLoadInsert(insertIndex)) {
                mDatasource.loadInsert(insertIndex);
            }
        }
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        final List<DataContainer> containers = mDatasource.getContainers();
        // From here on, position is an index into the containers list. A negative value means one
        // of the scrollable headers.
        position -= getScrollableHeaderCount();

        if (position < 0) {
            // The header count is added back so the header hook gets its original adapter
            // position.
            onBindScrollableHeader(holder, position + getScrollableHeaderCount());
            return;
        }

        // The view type is read with the full adapter position, because getItemViewType works on
        // adapter positions and not on container indices.
        int viewType = getItemViewType(position + getScrollableHeaderCount());

        if (viewType == R.id.easy_error_view_type) {
            onBindErrorView(holder);
        } else if (viewType == R.id.easy_empty_view_type) {
            onBindEmptyView(holder);
        } else if (viewType == R.id.easy_footer_view_type) {
            onBindFooterView(holder);
        } else if (viewType == R.id.easy_section_type) {
            // A section row's container is expected to hold a Section. A null section leaves the
            // row unbound.
            Section section = (Section) containers.get(position).getData();
            if (section == null) {
                return;
            }

            onBindSection(holder, section, position + getScrollableHeaderCount());
        } else if (viewType != R.id.easy_progress_view_type) {
            DataContainer container = containers.get(position);

            // automatic insert placeholder reload (only when a real data passed on screen)
            // TODO: verify that insert is placed after datasource data
            if (container.isRealData()) {
                // originalIndex is the item's index among the real data only, with sections and
                // inserts left out. The period math below works in that index space.
                int originalIndex = container.getOriginalIndex();

                EasyAdRecyclerConfiguration config = mDatasource.getInsertedAdConfiguration();

                final int pType = config.getPositionType();
                final int loadThreshold = config.getLoadThreshold();
                List<Integer> insertsToCheck = null;
                // 1: inserts at specific indices
                if (pType == 1 && !IterUtil.isEmpty(config.getIndices())) {

                    // The sections before this row and the sections within loadThreshold rows
                    // ahead are counted. Section keys are compared with the container index, so
                    // the window can be shifted from row positions to data positions.
                    int sectionBefore = 0;
                    int sectionsAhead = 0;

                    SparseArray<Section> sections = mDatasource.getSections();
                    if (sections != null) {
                        for (int i = 0; i < sections.size(); i++) {
                            if (sections.keyAt(i) < position) {
                                sectionBefore++;
                            }
                            else if (sections.keyAt(i) > position && sections.keyAt(i) <= (position + loadThreshold)) {
                                sectionsAhead++;
                            }
                        }
                    }

                    final List<SpecificAdIndex> indexes = config.getIndices();
                    insertsToCheck = new ArrayList<>();
                    for (SpecificAdIndex specificAdIndex : indexes) {
                        int start;
                        int end;
                        // consider every number will be an insert or data in this range
                        if (specificAdIndex.mode == 0) {
                            start = position - sectionBefore - loadThreshold;
                            end = position - sectionBefore + sectionsAhead + loadThreshold;
                        }
                        else {
                            // consider specific number only what are going to previous and upcoming ads
                            start = originalIndex - loadThreshold;
                            end = originalIndex + loadThreshold;
                        }

                        // Each configured index that falls inside the inclusive window is queued
                        // for a reload check.
                        if (start <= specificAdIndex.index &&
                                specificAdIndex.index <= end) {
                            // is needed to reload this as inert possible on the field
                            insertsToCheck.add(specificAdIndex.index);
                        }
                    }
                }
                // 0: periodic inserts
                else if (pType == 0 && config.getFrequency() >= 1) {
                    final int frequency = config.getFrequency();
                    final int offset = config.getOffset();
                    // A first insert is considered only when the configuration asks for one and
                    // the offset is positive, because it sits at offset - 1.
                    final boolean hasFirst = config.hasFirst() && offset > 0; // if has first needs more validations

                    // At most two slots are computed: the nearest one at or before this item and
                    // the nearest one after it. A value of -1 means the slot is absent.
                    int idxBefore = -1;
                    int idxAfter = -1;
                    // calculate which indexes we are going to check if we need ads on them
                    // (for specific and each frequency it could require different handling for
                    // the first ad if exists)
                    if(frequency == 1) { // all data positions after the offset may be needed
                        if(originalIndex < offset) {
                            if (hasFirst) { // if there is a first offset must be first occurrence
                                idxAfter = offset - 1;
                            }
                        }
                        else if(originalIndex == offset) { // we are in the first occurrence of frequency
                            if (hasFirst) { // if there is a ad in first offset position it is related with actual ad
                                idxBefore = offset - 1;
                            }
                            idxAfter = originalIndex;
                        }
                        else { // there is something behind this offset
                            idxBefore = originalIndex-1;
                            idxAfter = originalIndex;
                        }
                    }
                    else if(frequency < 1) { // no insert, ads are disable
                        // nothing to do.
                    }
                    else { // calculate only ads near current position (inclusive)
                        // calculate order of the frequency, lower numbers means they are before we should calculate what is coming
                        int lowerFrequencyOrder = originalIndex < offset ? -1 : (originalIndex-offset)/frequency;
                        if(lowerFrequencyOrder >= 0) {
                            // Order 0 lies between the offset and the second slot. With offset 3
                            // and frequency 5, the slots are 2 (the first insert, if any) and 7.
                            if (lowerFrequencyOrder == 0) { // before or equal to the first offset
                                if (hasFirst) { // if there is a first offset must be first occurrence
                                    idxBefore = offset - 1;
                                }
                                idxAfter = offset + frequency - 1;
                            }
                            else { // after the first offset must be order*frequency
                                // For example, order 1 with frequency 5 and offset 3 gives
                                // idxBefore (5+3)-1 = 7 and idxAfter 12.
                                idxBefore = (lowerFrequencyOrder * frequency + offset) - 1;
                                idxAfter = idxBefore + frequency;
                            }
                        }
                        else { // originalIndex < offset -> between 0 and offset-1 thus original might have been represented for the first ad
                            if (hasFirst) { // if has first it may belong to the offset
                                idxAfter = offset - 1;
                            }
                        }
                    }

                    // filter values that are not on the distance right now
                    if (originalIndex - idxBefore > loadThreshold) {
                        idxBefore = -1;
                    }

                    // A following slot is dropped if it lies beyond the real data or more than
                    // loadThreshold ahead. With originalIndex 9 and threshold 4, slot 12 stays
                    // only when there are more than 12 real items.
                    if (idxAfter >= mDatasource.getRealDataSize() || idxAfter - originalIndex > loadThreshold) {
                        idxAfter = -1;
                    }

                    // The list may hold -1 entries. reloadInsertIfNeeded ignores them.
                    insertsToCheck = Arrays.asList(idxBefore, idxAfter);
                }

                if (insertsToCheck != null && !insertsToCheck.isEmpty()) { // if any
                    for (Integer index : insertsToCheck) {
                        reloadInsertIfNeeded(index);
                    }
                }
            }

            // The container overload is called, with position as an index into the containers
            // list, not an adapter position.
            onBindData(holder, container, viewType, position);
        }
    }

    /**
     * Binds one real data item. The position passed in is the item's originalIndex among the real
     * data.
     */
    protected abstract void onBindData(VH holder, T data, int viewType, int position);

    protected void onBindErrorView(VH holder) {
        // Tapping the error row retries. With no real data it reloads the first page; otherwise it
        // asks for the next page.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDatasource.getRealDataSize() == 0) {
                    mDatasource.loadFirstPage(false);
                } else {
                    mDatasource.loadNextPage();
                }
            }
        });
    }

    protected void onBindEmptyView(VH holder) {
    }

    protected void onBindSection(VH holder, Section data, int viewPosition) {
    }

    protected void onBindScrollableHeader(VH holder, int position) {
    }

    protected void onBindFooterView(VH holder) {
        // The footer is sized in code only when it is the built-in padding footer layout.
        if (getFooterLayoutId() == R.layout.easy_padding_footer) {
            onBindFooterPadding(holder);
        }
    }

    protected void onBindFooterPadding(VH holder) {
        int orientation = getOrientation();
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();

        // The footer's length along the scroll axis comes from getFooterSize(), and it fills the
        // cross axis. With the default size of 0, the padding footer takes no space.
        if (orientation == RecyclerView.HORIZONTAL) {
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.width = getFooterSize();
        } else {
            layoutParams.height = getFooterSize();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }

        holder.itemView.setLayoutParams(layoutParams);
    }

    /**
     * Wraps a view already built by the dispatch above into the subclass's holder. Every view type
     * ends here.
     */
    protected abstract VH onCreateViewHolder(View view, ViewGroup parent, int viewType);

    protected abstract View onCreateCellView(ViewGroup parent, int viewType);

    /**
     * Real data is bound with its originalIndex. Inserts are bound with their index in the
     * containers list.
     */
    protected void onBindData(VH holder, DataContainer container, int viewType, int position) {
        if (container.isRealData()) {
            onBindData(holder, (T) container.getData(), viewType, container.getOriginalIndex());
        } else {
            onBindInsertData(holder, container.getData(), viewType, position);
        }
    }

    protected void onBindInsertData(VH holder, Object data, int viewType, int position) {
        // method to be overriden by instances that want to use inserts
        // ideally to avoid mishaps (this is being displayed here but the user is not having any indication this is an insert these data
        // should not be shown anywhere since the user should be aware he is seeing an insert)
    }

    /**
     * By default every header uses one shared view type. Override this to give different headers
     * different types.
     */
    protected int getScrollableHeaderViewType(int position) {
        return R.id.easy_scrollable_header_view_type;
    }

    @Override
    public int getItemViewType(int position) {
        return getItemViewType(position, false);
    }

    /**
     * verifyDiscovery is not read. The result is the same whichever flag is passed.
     */
    private int getItemViewType(int position, boolean verifyDiscovery) {
        List<DataContainer> containers = mDatasource.getContainers();

        int headerCount = getScrollableHeaderCount();
        int dataSize = containers == null ? 0 : containers.size();
        // This is zero for the first position after the data rows and 1 for the second.
        int footerPosition = position - headerCount - dataSize;

        boolean hasError = mDatasource.isInError() && getErrorLayoutId() != 0;
        // Only real data counts here. A list holding nothing but inserts or sections never shows a
        // next-page progress row.
        boolean hasNextPage = mDatasource.getRealDataSize() > 0 && mDatasource.hasNextPage();
        boolean isEmpty = IterUtil.isEmpty(containers) && getEmptyLayoutId() != 0;

        if (position < headerCount) {
            return getScrollableHeaderViewType(position);
        } else if (position < headerCount + dataSize && containers != null) {
            final int dataIndex = position - headerCount;
            DataContainer container = containers.get(dataIndex);
            if (container.isSection()) {
                return R.id.easy_section_type;
            } else {
                return getDataViewType(container, dataIndex);
            }
        } else if (footerPosition == 0) {
            if (hasError) {
                return R.id.easy_error_view_type;
            } else if (isEmpty) {
                return R.id.easy_empty_view_type;
            } else if (hasNextPage) {
                return R.id.easy_progress_view_type;
            }
            else {
                return R.id.easy_footer_view_type;
            }
        } else {
            if (hasNextPage) {
                return R.id.easy_progress_view_type;
            }
            else {
                return R.id.easy_footer_view_type;
            }
        }
    }

    /**
     * Real items get their type from their own value and originalIndex. Anything else is typed as
     * an insert with its index in the containers list.
     */
    protected int getDataViewType(DataContainer data, int position) {
        if (data.isRealData()) {
            return getDataViewType((T) data.getData(), data.getOriginalIndex());
        }

        return getInsertViewType(data.getData(), position);
    }

    protected int getDataViewType(T data, int position) {
        return R.id.easy_default_cell_view_type;
    }

    protected int getInsertViewType(Object data, int position) {
        return R.id.easy_insert_cell_view_type;
    }

    /**
     * Set an array wth all insert view types. Be aware of overriding.
     * @return - integer array with all ad view types.
     */
    protected int[] getInsertViewTypes() {
        return DEFAULT_AD_TYPES;
    }

    @Override
    public int getItemCount() {
        List<DataContainer> containers = mDatasource.getContainers();

        int headerCount = getScrollableHeaderCount();
        // There is one trailing slot for paging progress or a footer, and one more for the empty
        // or error row. For example, 1 header, 10 containers, a pending next page and no footer
        // layout gives 1 + 10 + 1 = 12.
        int dataSize = IterUtil.isEmpty(containers) ? 0 : containers.size();
        int footerCount = 0;

        boolean hasNextPage = mDatasource.getRealDataSize() > 0 && mDatasource.hasNextPage();
        boolean hasFooter = getFooterLayoutId() != NO_LAYOUT_ID;
        boolean isEmpty = dataSize == 0 && getEmptyLayoutId() != NO_LAYOUT_ID;
        boolean hasError = mDatasource.isInError() && getErrorLayoutId() != NO_LAYOUT_ID;

        if (hasNextPage || hasFooter) {
            footerCount++;
        }

        if (isEmpty || hasError) {
            footerCount++;
        }

        return headerCount + dataSize + footerCount;
    }

    protected int getFooterSize(){return 0;}

    protected boolean headerIncludesDiscovery(int position) {
        return false;
    }

    protected boolean dataIncludesDiscovery(DataContainer dataContainer, int dataIndex) {
        return false;
    }

    /**
     * Reports whether a header or data row includes discovery. Positions past the data rows report
     * false.
     */
    private boolean includesDiscovery(int position) {
        if (position < getScrollableHeaderCount()) {
            return headerIncludesDiscovery(position);
        } else {
            int dataIndex = position - getScrollableHeaderCount();
            List<DataContainer> dataContainers = mDatasource.getContainers();
            return !(dataContainers == null || dataIndex >= dataContainers.size()) && dataIncludesDiscovery(dataContainers.get(dataIndex), dataIndex);
        }
    }

    protected int getSectionLayoutId() {
        return NO_LAYOUT_ID;
    }

    protected int getFooterLayoutId() {
        return NO_LAYOUT_ID;
    }

    protected int getEmptyLayoutId() {
        return NO_LAYOUT_ID;
    }

    protected int getErrorLayoutId() {
        return NO_LAYOUT_ID;
    }

    /**
     * The default is zero scrollable headers.
     */
    @Override
    public int getScrollableHeaderCount() {
        return NO_LAYOUT_ID;
    }
}

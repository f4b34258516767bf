/*
 * Expandable list rows whose expanded state is kept by container index rather than by view holder,
 * so the state survives holder recycling. The holders call back into this adapter: onOpen and
 * onClose update mExpandableViewsPositions, and each bind passes membership in that set to the
 * holder as its expanded state. Calls to open or close from outside record the position in a
 * pending set and ask for a rebind, and the next bind of that position applies the change and
 * clears it. Unless multiple expansions are enabled, collapsePreviousView closes the last expanded
 * holder when another one opens.
 */
package com.gardenor.core.recycler.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import com.gardenor.core.recycler.interfaces.EasyDatasource;
import com.gardenor.core.recycler.models.DataContainer;
import com.gardenor.core.recycler.views.EasyRecyclerContainerView;
import com.gardenor.core.recycler.views.viewholders.EasyDropDownViewHolder;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.HashSet;
import java.util.Set;

@SuppressLint("NotifyDataSetChanged")
public abstract class EasyDropDownAdapter<T> extends EasyDefaultAdapter<T, EasyDropDownViewHolder<T>> implements EasyDropDownViewHolder.CollapsePreviousViewInterface<T>, EasyDropDownViewHolder.OnItemClickListener<T> {

    /**
     * This holder is closed when a different one expands in single-expansion mode.
     */
    private EasyDropDownViewHolder<T> mPreviousExpandedView;
    private boolean mMultipleExpandableViews = false;
    /**
     * These are the positions currently marked as expanded. The holders' open and close callbacks
     * add and remove them, and each bind reads them.
     */
    private Set<Integer> mExpandableViewsPositions = new HashSet<>();
    private Set<Integer> mCloseViewsPositions = new HashSet<>();
    private Set<Integer> mOpenViewsPositions = new HashSet<>();
    private EasyDropDownViewHolder.OnItemClickListener<T> onItemClickListener;

    public EasyDropDownAdapter(Context context, EasyDatasource datasource) {
        super(context, datasource);
    }

    @Override
    @SuppressFBWarnings("NP_METHOD_PARAMETER_TIGHTENS_ANNOTATION")
    protected void onBindData(EasyDropDownViewHolder<T> holder, DataContainer dataContainer, int viewType, int position) {
        // This override replaces the base split between real data and inserts, so every
        // container's data is cast to T and bound with its container index.
        holder.bind((T) dataContainer.getData(), position, mExpandableViewsPositions.contains(position));
        holder.addItemClickListener(this);
        holder.setOnCollapsePreviousItem(EasyDropDownAdapter.this);

        if (onItemClickListener != null) {
            holder.addItemClickListener(onItemClickListener);
        }

        // A pending open is applied once and then removed, so later rebinds follow
        // mExpandableViewsPositions instead.
        if (mOpenViewsPositions.contains(position)) {
            holder.open();
            mPreviousExpandedView = holder;
            mOpenViewsPositions.remove(position);
        }

        if (mCloseViewsPositions.contains(position)) {
            holder.close();
            mCloseViewsPositions.remove(position);
        }

        // When the remembered holder reports this position, the reference moves to the holder
        // being bound now, so that a later collapse acts on this row.
        if (mPreviousExpandedView != null && mPreviousExpandedView.getViewPosition() == position) {
            mPreviousExpandedView = holder;
        }
    }

    @Override
    protected void onBindData(EasyDropDownViewHolder<T> holder, T data, int viewType, int position) {
    }

    public void open(int position) {
        mOpenViewsPositions.add(position);
        notifyItemRangeChanged(position, 1);
    }

    public void close(int position) {
        mCloseViewsPositions.add(position);
        notifyItemRangeChanged(position, 1);
    }

    public void setOnItemClickListener(EasyDropDownViewHolder.OnItemClickListener<T> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    public void setMultipleExpandableViews(boolean multipleExpandableViews) {
        mMultipleExpandableViews = multipleExpandableViews;
    }

    public boolean scrolRecyclerViewWhenViewHolderOpened() {
        return true;
    }

    public Set<Integer> getExpandableViewsPositions() {
        return mExpandableViewsPositions;
    }

    /**
     * The given set is kept as is and changed by later open and close callbacks. Every row is
     * rebound afterwards.
     */
    public void setExpandableViewsPositions(Set<Integer> expandableViewsPositions) {
        this.mExpandableViewsPositions = expandableViewsPositions;
        notifyDataSetChanged();
    }

    @Override
    public void collapsePreviousView(EasyDropDownViewHolder<T> currentExpandedView) {
        // With multiple expansions enabled, other rows are left open and the previous holder is
        // not tracked.
        if (!mMultipleExpandableViews) {
            if (mPreviousExpandedView != null && mPreviousExpandedView != currentExpandedView && mPreviousExpandedView.isExpanded()) {
                mPreviousExpandedView.close();
            }
            mPreviousExpandedView = currentExpandedView;
        }
    }

    @Override
    public void onOpen(View view, T t, int position) {
        mExpandableViewsPositions.add(position);
        // Scrolling needs an EasyRecyclerContainerView datasource, and it happens only when
        // scrolRecyclerViewWhenViewHolderOpened() returns true.
        if (mDatasource instanceof EasyRecyclerContainerView && scrolRecyclerViewWhenViewHolderOpened()) {
            ((EasyRecyclerContainerView) mDatasource).getRecyclerView().smoothScrollToPosition(position);
        }
    }

    @Override
    public void onClose(View view, T t, int position) {
        mExpandableViewsPositions.remove(position);
    }
}

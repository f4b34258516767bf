package tv.melsadex.sdk.publisher;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import tv.melsadex.sdk.adContainer.adapter.BaseRecyclerViewAdapter;

/**
 * The generic class to delegate all melsadex specific behaviour to. You should use this as a base class for yourAdapter class.
 *
 * @param <VH> Your {@link MelsadexRecyclerViewAdapter} VH class
 */
public abstract class MelsadexRecyclerViewAdapter<VH extends RecyclerView.ViewHolder> extends BaseRecyclerViewAdapter<VH> {

    /**
     * Intentionally left empty; invalidation comes from the ListView adapter API and has no
     * RecyclerView equivalent.
     */
    @Override
    public final void notifyDataSetInvalidatedDelegated() {
    }

    /**
     * Delegates to {@link RecyclerView.Adapter#notifyDataSetChanged()}
     */
    @Override
    public final void notifyDataSetChangedDelegated() {
        // Every delegated change is reported as a full data set change, so RecyclerView rebinds
        // all visible items.
        super.notifyDataSetChanged();
    }

    /**
     * The number of items in this adapter view represents
     *
     * @return The number of items in this adapter
     */
    public abstract int melsadexGetItemCount();

    /**
     * The on* hooks are final so that subclasses supply behaviour only through the melsadex* methods,
     * while the base class stays free to adjust what it passes to them.
     */
    @Override
    public final int onGetItemCount() {
        return melsadexGetItemCount();
    }

    /**
     * -1 is RecyclerView.NO_ID, meaning the items have no stable IDs unless this method is
     * overridden.
     */
    public long melsadexGetItemId(int baseItemPosition) {
        return -1;
    }

    @Override
    public final long onGetItemId(int baseItemPosition) {
        return melsadexGetItemId(baseItemPosition);
    }

    /**
     * Returns 0 by default, so all items share one view type.
     */
    public int melsadexGetItemViewType(int baseItemPosition) {
        return 0;
    }

    @Override
    public final int onGetItemViewType(int baseItemPosition) {
        return melsadexGetItemViewType(baseItemPosition);
    }

    public void melsadexOnViewAttachedToWindow(VH holder) {
    }

    @Override
    public final void onOnViewAttachedToWindow(VH holder) {
        melsadexOnViewAttachedToWindow(holder);
    }

    public void melsadexOnViewDetachedFromWindow(VH viewHolder) {
    }

    @Override
    public final void onOnViewDetachedFromWindow(VH holder) {
        melsadexOnViewDetachedFromWindow(holder);
    }

    /**
     * Called when RecyclerView needs a new ViewHolder of the given type to represent
     * an item.
     *
     * @param parent   The ViewGroup into which the new View will be added
     * @param viewType The view type of the new View
     * @return A new VH holder that represents your provided view type
     */
    public abstract VH melsadexOnCreateViewHolder(ViewGroup parent, int viewType);


    @Override
    public final VH onOnCreateViewHolder(ViewGroup parent, int viewType) {
        // The base adapter routes its own create and bind calls here, so these delegates only see
        // requests for publisher items.
        return melsadexOnCreateViewHolder(parent, viewType);
    }

    /**
     * Called to bind your data to the desired ViewHolder.
     *
     * @param holder   The holder that still belongs to your adapter
     * @param position The position of the melsadex view item
     */
    public abstract void melsadexOnBindViewHolder(VH holder, int position);

    @Override
    public final void onOnBindViewHolder(VH holder, int position) {
        melsadexOnBindViewHolder(holder, position);
    }
}

/*
 * Wraps an existing RecyclerView.Adapter so it gets the ad row without changing it. Each abstract
 * hook of BaseRecyclerViewAdapter forwards to the wrapped adapter, and the positions it receives
 * are already host positions. The constructor stores the ad container and listens to the wrapped
 * adapter. Every change event is turned into a full notifyDataSetChanged on this adapter.
 */
package tv.melsadex.sdk.adContainer.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import tv.melsadex.sdk.adContainer.ExpandableAdapterAdContainer;

/**
 * Extends the raw type, so holder types from the wrapped adapter pass through without checks.
 */
public class DecoratedRecyclerViewAdapter extends BaseRecyclerViewAdapter {

    private final RecyclerView.Adapter<RecyclerView.ViewHolder> wrappedAdapter;

    public DecoratedRecyclerViewAdapter(ExpandableAdapterAdContainer adContainer,
                                        RecyclerView.Adapter<RecyclerView.ViewHolder> wrappedAdapter) {
        this.setAdContainer(adContainer);
        this.wrappedAdapter = wrappedAdapter;
        // The wrapped adapter reports positions without the ad row, which would be off by one past
        // it. So every range event becomes a full refresh instead of being passed on with its
        // range.
        this.wrappedAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public void notifyDataSetChangedDelegated() {
        notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetInvalidatedDelegated() {

    }

    @Override
    public long onGetItemId(int position) {
        // position has already been shifted back by getItemId in the base class.
        return wrappedAdapter.getItemId(position);
    }

    @Override
    public int onGetItemCount() {
        return wrappedAdapter.getItemCount();
    }

    @Override
    public int onGetItemViewType(int position) {
        return wrappedAdapter.getItemViewType(position);
    }

    @Override
    public void onOnViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        wrappedAdapter.onViewAttachedToWindow(holder);
    }

    @Override
    public void onOnViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        wrappedAdapter.onViewDetachedFromWindow(holder);
    }

    @Override
    public RecyclerView.ViewHolder onOnCreateViewHolder(ViewGroup parent, int viewType) {
        // Builds holders for every view type except the ad type, which the base class handles
        // itself.
        return wrappedAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onOnBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        wrappedAdapter.onBindViewHolder(holder, position);
    }

    @Override
    public void setHasStableIds(boolean hasStableIds) {
        wrappedAdapter.setHasStableIds(hasStableIds);
    }

    /**
     * Observers stay on this adapter; change events of the wrapped adapter are passed on as a full
     * refresh, so the RecyclerView stays in step with the ad row.
     */
    @Override
    public void registerAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        super.registerAdapterDataObserver(observer);
    }

    @Override
    public void unregisterAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        super.unregisterAdapterDataObserver(observer);
    }
}

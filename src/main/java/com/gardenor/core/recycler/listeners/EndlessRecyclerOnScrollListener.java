package com.gardenor.core.recycler.listeners;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Asks for more items when the last visible row comes within the threshold of the end of the
 * list.
 */
public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {

    /**
     * Must be the layout manager of the list this listener scrolls with.
     */
    private final LinearLayoutManager mLayoutManager;
    private final int mThreshold;

    /**
     * @param threshold number of rows left below the last visible one when loading starts
     */
    public EndlessRecyclerOnScrollListener(LinearLayoutManager layoutManager, int threshold) {
        mLayoutManager = layoutManager;
        mThreshold = threshold;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Runs on every scroll, so loadMore can be called again and again while the end is near.
        checkLoadMore(recyclerView);
    }

    /**
     * Loads more at once if the end of the list is near, as after a page too short to fill the
     * screen.
     */
    public void checkLoadMore(RecyclerView recyclerView) {
        if (canLoadMore(recyclerView)) {
            loadMore();
        }
    }

    /**
     * True when the last visible row is within the threshold of the last row. Example: 20 rows,
     * threshold 5 and row 15 visible gives true.
     */
    protected boolean canLoadMore(RecyclerView recyclerView) {
        int lastVisible = mLayoutManager.findLastVisibleItemPosition();
        int itemCount = mLayoutManager.getItemCount();
        // No visible row gives false, as for an empty list; threshold 0 waits until the last row
        // shows.
        return lastVisible != RecyclerView.NO_POSITION && lastVisible + mThreshold >= itemCount - 1;
    }

    public abstract void loadMore();
}

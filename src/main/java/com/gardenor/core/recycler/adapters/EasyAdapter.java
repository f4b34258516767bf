package com.gardenor.core.recycler.adapters;

import androidx.recyclerview.widget.RecyclerView;

import com.gardenor.core.recycler.decorations.PinnedHeaderItemDecoration;

/**
 * Base adapter whose rows can be marked full line and which exposes a count of scrollable header
 * rows placed before the data rows.
 */
public abstract class EasyAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> implements PinnedHeaderItemDecoration.PinnedSectionAdapter {

    /**
     * Check if item is full line.
     * @param position - the position of item.
     * @return true if is full line, othersise false.
     */
    public abstract boolean isFullLine(int position);

    @Override
    public int getPinnedViewType() {
        // Returns view type 0 as the pinned type by default, so subclasses must override this for
        // headers to be pinned.
        return 0;
    }

    public abstract int getScrollableHeaderCount();
}

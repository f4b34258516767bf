/*
 * A GridLayoutManager span lookup that wraps the host's lookup. The ad row at adPosition takes the
 * full span count, so it fills a line of its own. Positions after it are shifted back by one
 * before the host lookup is asked. Cache settings and queries go to the wrapped lookup.
 */
package tv.melsadex.sdk.adContainer.adapter;

import androidx.recyclerview.widget.GridLayoutManager;

public class MelsadexSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    private GridLayoutManager.SpanSizeLookup spanSizeLookup;
    /**
     * Fixed at construction. If the ad position changes, a new lookup is needed.
     */
    private int adPosition;
    private GridLayoutManager gridLayoutManager;

    public MelsadexSpanSizeLookup(GridLayoutManager cachedLayoutManager,
                               GridLayoutManager.SpanSizeLookup spanSizeLookup, int adPosition) {
        this.spanSizeLookup = spanSizeLookup;
        this.adPosition = adPosition;
        gridLayoutManager = cachedLayoutManager;
    }

    @Override
    public int getSpanSize(int position) {
        if (adPosition == position) {
            // Full width keeps the ad alone in its row.
            return gridLayoutManager.getSpanCount();
        }
        if (adPosition < position) {
            // Example with adPosition 4: position 6 asks the host lookup about host row 5.
            return spanSizeLookup.getSpanSize(position - 1);
        }

        return spanSizeLookup.getSpanSize(position);
    }

    @Override
    public void setSpanIndexCacheEnabled(boolean cacheSpanIndices) {
        // Only the wrapped lookup's cache flag changes, and isSpanIndexCacheEnabled reports that
        // same flag.
        spanSizeLookup.setSpanIndexCacheEnabled(cacheSpanIndices);
    }

    @Override
    public void invalidateSpanIndexCache() {
        spanSizeLookup.invalidateSpanIndexCache();
    }

    @Override
    public boolean isSpanIndexCacheEnabled() {
        return spanSizeLookup.isSpanIndexCacheEnabled();
    }

    @Override
    public int getSpanIndex(int position, int spanCount) {
        if (position == adPosition) {
            // The ad row's index comes from the default calculation, which uses getSpanSize of
            // this lookup.
            return super.getSpanIndex(position, spanCount);
        }
        if (position > adPosition) {
            // The host's index for the shifted row is returned as is, without regard to where the
            // full-width ad row falls.
            return spanSizeLookup.getSpanIndex(position - 1, spanCount);
        }
        return spanSizeLookup.getSpanIndex(position, spanCount);
    }

    @Override
    public int getSpanGroupIndex(int adapterPosition, int spanCount) {
        // Uses the default group index calculation, based on span sizes from getSpanSize, for all three cases.
        if (adapterPosition == adPosition) {
            return super.getSpanGroupIndex(adapterPosition, spanCount);
        }
        if (adapterPosition > adPosition) {
            return super.getSpanGroupIndex(adapterPosition, spanCount);
        }
        return super.getSpanGroupIndex(adapterPosition, spanCount);
    }
}

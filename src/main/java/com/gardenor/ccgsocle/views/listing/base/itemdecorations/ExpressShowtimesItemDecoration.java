/*
 * Spaces a showtimes list and paints the gaps with a solid colour. getItemOffsets reserves a top
 * gap before the first item and a `space` gap above each item from layout position 2 on, plus
 * below the last item. onDrawOver then paints a full-width band of height `space` below every
 * child except adapter position 0. Each band lands in the next item's reserved top gap, or in the
 * last item's bottom gap.
 */
package com.gardenor.ccgsocle.views.listing.base.itemdecorations;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ExpressShowtimesItemDecoration extends RecyclerView.ItemDecoration {
    private Drawable colorDrawable;
    private int space;
    private int spaceBeforeFirstItem;

    public ExpressShowtimesItemDecoration(int color, int spaceBetweenItems, int spaceBeforeFirstItem) {
        space = spaceBetweenItems;
        this.spaceBeforeFirstItem = spaceBeforeFirstItem;
        colorDrawable = new ColorDrawable(color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, recyclerView, state);

        // When spaceBeforeFirstItem is zero or negative, no offset is set at all, including the
        // gaps between items.
        if (spaceBeforeFirstItem <= 0) {
            return;
        }
        // Position 0, or -1 (RecyclerView.NO_POSITION) for a view without a layout position, gets
        // only the leading space.
        if (recyclerView.getChildLayoutPosition(view) < 1) {
                /*
                Space before first item
                 */
            outRect.top = spaceBeforeFirstItem;
            return;
        }
        // Layout position 1 gets no top gap, so the first two items touch.
        if (recyclerView.getChildLayoutPosition(view) > 1) {

                /*
                Space between items, from the third one on
                */
            outRect.top = space;
        }
        // Example with space = 8: the last item gets 8px below it, which the band drawn under it
        // fills.
        if (recyclerView.getChildAdapterPosition(view) == recyclerView.getAdapter().getItemCount() - 1) {
            outRect.bottom = space;
        }
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView recyclerView, RecyclerView.State state) {

        final int childCount = recyclerView.getChildCount();

        for (int i = 0; i < childCount; i++) {
            final View view = recyclerView.getChildAt(i);

            if (recyclerView.getChildAdapterPosition(view) == 0) {
                // Skips only the first item; bands are still drawn for the other children.
                continue; // no space before first item
            }
            final RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
            // The band starts just past the child's bottom margin.
            final int topPos = view.getBottom() + layoutParams.bottomMargin;
            final int bottomPos = topPos + space;

            // The band spans the whole RecyclerView width, ignoring padding.
            colorDrawable.setBounds(0, topPos, recyclerView.getWidth(), bottomPos);
            colorDrawable.draw(canvas);
        }
    }
}

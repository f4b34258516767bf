package com.gardenor.ccgsocle.views.listing.base.itemdecorations;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing for a grid with columnCount columns; columnCount must not be zero, or the modulo below
 * throws.
 */
public class SpaceItemGridDecoration extends RecyclerView.ItemDecoration {

    private int space;  // space between two cells
    private int columnCount;

    public SpaceItemGridDecoration(int space, int columnCount) {
        this.space = space;
        this.columnCount = columnCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, recyclerView, state);
        if (space <= 0) {
            return;
        }

        // The layout position is used for column maths, but the item count comes from the adapter,
        // so they can differ while the layout is changing.
        int position = recyclerView.getChildLayoutPosition(view);

        outRect.top = space;

        outRect.left = space / 2;

        outRect.right = space / 2;

        // Cells in the last column get a full right inset and the others a full left inset, e.g.
        // space 10 gives 5 left and 10 right for the last column, and 10 left and 5 right for the
        // rest.
        if((position + 1) % columnCount == 0) {
            outRect.right = space;
        } else {
            outRect.left = space;
        }

        //if total count minus current item index is still in last row, set the bottom margin to the usual spacing (avec 1 * space)
        if (getTotalItemCount(recyclerView) - position < columnCount) {
            outRect.bottom = space;
        }
    }

    /**
     * Gets the total item count from the RecyclerView's adapter
     *
     * @param parent the recycler view
     * @return the total item count inside the adapter
     */
    private int getTotalItemCount(RecyclerView parent) {
        return parent.getAdapter().getItemCount();
    }

    /**
     * Nothing in this class calls this method; it throws for any layout manager that is not a
     * LinearLayoutManager.
     */
    protected int getOrientation(RecyclerView parent) {
        if (parent.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
            return layoutManager.getOrientation();
        } else {
            throw new IllegalStateException("SpaceItemDecoration can only be used with a LinearLayoutManager.");
        }
    }
}

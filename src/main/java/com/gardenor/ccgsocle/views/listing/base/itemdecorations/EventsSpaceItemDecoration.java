/*
 * Adds side insets to a vertical list of events on top of the spacing from SpaceItemDecoration.
 * The top/bottom space goes to the parent constructor, and every offset is computed by the parent
 * first. Only the classic-item hook then changes the left and right insets; the first-item and
 * last-item hooks just defer to the parent.
 */
package com.gardenor.ccgsocle.views.listing.base.itemdecorations;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class EventsSpaceItemDecoration extends SpaceItemDecoration {
    /**
     * Inset in pixels applied to both the left and right of classic items.
     */
    int mLeftRightSpace;

    public EventsSpaceItemDecoration(int topBottomSpace, int leftRightSpace) {
        super(topBottomSpace, false, true);
        mLeftRightSpace = leftRightSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        // A horizontal layout only logs a stack trace; offsets are still computed as usual.
        if (getOrientation(recyclerView) == LinearLayoutManager.HORIZONTAL) {
            try {
                throw new Exception("Events layout manager should be vertical");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.getItemOffsets(outRect, view, recyclerView, state);
    }

    @Override
    protected void getItemOffsetOfFirstItem(Rect outRect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        super.getItemOffsetOfFirstItem(outRect, view, recyclerView, state);
    }

    @Override
    protected void getItemOffsetOfClassicItems(Rect outRect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        super.getItemOffsetOfClassicItems(outRect, view, recyclerView, state);
        // Overwrites whatever left/right values the parent set for these items.
        outRect.right = outRect.left = mLeftRightSpace;
    }

    @Override
    protected void getItemOffsetOfLastItem(Rect outRect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        super.getItemOffsetOfLastItem(outRect, view, recyclerView, state);
    }


}

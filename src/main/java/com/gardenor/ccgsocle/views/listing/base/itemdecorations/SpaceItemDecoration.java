package com.gardenor.ccgsocle.views.listing.base.itemdecorations;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Puts a fixed space between the items of a list laid out by a LinearLayoutManager, along its
 * orientation (above items of a vertical list, left of items of a horizontal one), optionally
 * before the first item and after the last one. Subclasses adjust each kind of item through the
 * getItemOffsetOf... methods.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int mSpace;
    private final boolean mSpaceBeforeFirstItem;
    private final boolean mSpaceAfterLastItem;

    /**
     * @param space                space in pixels
     * @param spaceBeforeFirstItem whether the first item gets the space before it too
     * @param spaceAfterLastItem   whether the last item gets the space after it too
     */
    public SpaceItemDecoration(int space, boolean spaceBeforeFirstItem, boolean spaceAfterLastItem) {
        mSpace = space;
        mSpaceBeforeFirstItem = spaceBeforeFirstItem;
        mSpaceAfterLastItem = spaceAfterLastItem;
    }

    /**
     * Dispatches to the first, last or classic (in between) item method; a lone item is both
     * first and last.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        // super sets all four offsets to 0, so any side not set below stays 0.
        super.getItemOffsets(outRect, view, recyclerView, state);
        // This is NO_POSITION (-1) for a view being removed, so such a view matches neither the
        // first item nor a middle one.
        int position = recyclerView.getChildAdapterPosition(view);
        // Uses the item count of the current layout pass, which can differ from the adapter's
        // during changes.
        int lastPosition = state.getItemCount() - 1;

        // Separate ifs rather than else-if, so a lone item (position 0, last 0) runs both the
        // first and the last rules.
        if (position == 0) {
            getItemOffsetOfFirstItem(outRect, view, recyclerView, state);
        }
        if (position == lastPosition) {
            getItemOffsetOfLastItem(outRect, view, recyclerView, state);
        }
        // For example, a vertical list with space 16, both flags set and 3 items gives tops of 16,
        // 16 and 16, plus 16 at the bottom of the last item.
        if (position > 0 && position < lastPosition) {
            getItemOffsetOfClassicItems(outRect, view, recyclerView, state);
        }
    }

    protected void getItemOffsetOfFirstItem(Rect outRect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        if (mSpaceBeforeFirstItem) {
            setSpaceBefore(outRect, recyclerView);
        }
    }

    protected void getItemOffsetOfClassicItems(Rect outRect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        setSpaceBefore(outRect, recyclerView);
    }

    /**
     * The last item keeps the space separating it from the previous one, unless it is also the
     * first item.
     */
    protected void getItemOffsetOfLastItem(Rect outRect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        // Position 0 is excluded so that a lone item's leading space depends only on
        // spaceBeforeFirstItem.
        if (recyclerView.getChildAdapterPosition(view) > 0) {
            setSpaceBefore(outRect, recyclerView);
        }
        if (mSpaceAfterLastItem) {
            if (getOrientation(recyclerView) == LinearLayoutManager.VERTICAL) {
                outRect.bottom = mSpace;
            } else {
                outRect.right = mSpace;
            }
        }
    }

    /**
     * Orientation of the list's LinearLayoutManager.
     *
     * @throws IllegalStateException when the list has another layout manager
     */
    protected int getOrientation(RecyclerView recyclerView) {
        // A null layout manager fails this check and throws. Subclasses such as GridLayoutManager
        // pass.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) recyclerView.getLayoutManager()).getOrientation();
        }
        throw new IllegalStateException("SpaceItemDecoration can only be used with a LinearLayoutManager.");
    }

    private void setSpaceBefore(Rect outRect, RecyclerView recyclerView) {
        if (getOrientation(recyclerView) == LinearLayoutManager.VERTICAL) {
            outRect.top = mSpace;
        } else {
            outRect.left = mSpace;
        }
    }
}
